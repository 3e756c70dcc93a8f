/*
 * The stand-in's services half: the two questionnaire services (physiqueAssess.do scores the
 * constitution questionnaire, riskselftest.do the diabetes risk questionnaires), the partners'
 * service packages and paid services with isbuy from the orders the app reports, the health
 * information (reports per family member, image-text, videos) with paging and the role filter,
 * the video library, and the pages, pictures and video files these answers name, and the notice
 * page.
 */
package stubserver;

import static stubserver.Json.map;
import static stubserver.Json.write;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Every catalogue entry, article and library video comes from the fixed tables below, and every
 * page, picture and video file they name is made once at start-up; the orders the app reports are
 * kept only in this instance's list.
 */
public class Services {

	/** A partner's package (HealthServiceListActivity) or, with partner null, a paid service (HealthServiceActivity). */
	record Service(String id, String partner, String title, String des, double price, boolean usable, String provider, String page) {
	}

	/** An order the app reported; it is in force from start to end, both included (yyyy-MM-dd). */
	record Order(String owner, String serviceId, String start, String end, String subscriber, String price) {
	}

	/** A piece of health information; member ({id, role, gender}) is null for what goes to every family. */
	record Info(long id, String partner, int type, String title, String content, String pubdate, String[] member) {
	}

	static final int REPORT = 3000102, IMAGE_TEXT = 3000103, VIDEO = 3000104;

	static final List<Service> SERVICES = List.of(
			new Service("1001", "xk", "个性化健康\n关爱计划", "亚健康关爱计划-简讯\n亚健康关爱计划-报告\n高血压关爱计划-简讯\n高血压关爱计划-报告\n青少年成长计划-简讯\n青少年成长计划-报告", 1.0, true, null, "/app/help/gxhjkgajh.html"),
			new Service("1002", "xk", "健康关爱\n基础套餐", "日常监测信息推送\n健康风险评估\n健康知识图文\n图说健康\n健康教育视频", 1.0, true, null, "/app/help/jkgajctc.html"),
			new Service("2001", "tgj", "糖管家\n会员套餐", "血糖监测提醒\n糖尿病风险评估\n控糖饮食指导\n糖友视频课堂\n专属健康顾问", 5.0, true, null, "/huiyuan.html"),
			new Service("2002", "tgj", "糖管家\n普通套餐", "血糖监测提醒\n糖尿病风险评估\n控糖资讯推送", 1.0, true, null, "/putong.html"),
			new Service("3001", "lk", "健安云\n日常监测", "日常健康监测\n体征数据分析\n专业健康指导", 0.0, true, null, null),
			new Service("9001", null, "在线健康咨询", "医生在线解答您和家人的健康问题，每月不限次数。", 10.0, true, "心康医生在线", null),
			new Service("9002", null, "营养膳食指导", "营养师按家人的体征数据制定每周食谱。", 5.0, true, "膳食营养中心", null),
			new Service("9003", null, "慢病随访管理", "社区医生定期随访患高血压、糖尿病的家人。", 8.0, false, "社区健康服务中心", null));

	static final Map<String, String> PARTNERS = Map.of("xk", "健康小课", "tgj", "糖管家", "lk", "健安云");

	/** The reports each partner writes for every family member, newest first, a week apart. */
	static final Map<String, String[]> REPORTS = Map.of(
			"xk", new String[] { "健康周报", "健康风险评估报告", "亚健康关爱计划报告" },
			"tgj", new String[] { "血糖周报", "控糖月报" });

	static final Map<String, String[]> IMAGE_TEXTS = Map.of(
			"xk", new String[] { "秋季养生：润肺防燥", "高血压患者的饮食宜忌", "每天走多少步最健康", "睡眠不足的五个信号",
					"办公室颈椎保健操", "如何看懂体检报告", "控盐小妙招", "儿童长高的营养要点" },
			"tgj", new String[] { "糖尿病饮食的三个误区", "血糖仪的正确用法", "低血糖的识别与处理", "糖友运动注意事项", "糖化血红蛋白是什么" });

	static final Map<String, String[]> VIDEOS = Map.of(
			"xk", new String[] { "正确测量血压", "科学减重", "颈椎保健" },
			"tgj", new String[] { "控糖从早餐开始", "胰岛素笔的使用", "糖友足部护理" });

	/** The video library (TGJVideoActivity) by category sId: 1 健身, 2 饮食, 3 名医, 4 人物. */
	static final Map<String, String[]> LIBRARY = Map.of(
			"1", new String[] { "糖友八段锦", "餐后散步的学问", "居家抗阻训练" },
			"2", new String[] { "控糖早餐怎么吃", "杂粮饭的做法", "水果怎么选" },
			"3", new String[] { "认识2型糖尿病", "胰岛素的正确注射", "糖尿病足的预防" },
			"4", new String[] { "控糖十年的张阿姨", "跑完半马的糖友", "把血糖管好的退休教师" });

	/** Constitution questionnaire: the questions (1-based, WenJuanUtil.strZYTZ) of each constitution; negative ones count reversed. */
	static final String[] BODY = { "qixu", "yangxu", "yinxu", "tanshi", "shire", "xueyu", "qiyu", "tebing", "pinghe" };
	static final int[][] BODY_ITEMS = { { 2, 3, 4, 14 }, { 11, 12, 13, 29 }, { 10, 21, 26, 31 }, { 9, 16, 28, 32 },
			{ 23, 25, 27, 30 }, { 19, 22, 24, 33 }, { 5, 6, 7, 8 }, { 15, 17, 18, 20 }, { 1, -2, -4, -5, -13 } };

	/** Diabetes risk questionnaires (groupId 1 and 2): the points of options A, B, C, D of each question. */
	static final int[][][] RISK = {
			{ { 0, 2, 3, 4 }, { 0, 1, 3 }, { 0, 3, 4 }, { 0, 2 }, { 0, 1 }, { 0, 2 }, { 0, 5 }, { 0, 3, 5 } },
			{ { 1, 0 }, { 1, 0 }, { 1, 0 }, { 0, 1, 2 }, { 1, 0 }, { 1, 0 }, { 1, 0 }, { 1, 0 }, { 1, 0 }, { 1, 0 } } };
	/** Per group: the lowest score of each level above the first, the levels, and what each means. */
	static final int[][] RISK_FROM = { { 7, 12, 15, 21 }, { 3, 6 } };
	static final String[] RISK_NAME = { "2型糖尿病", "糖尿病神经病变" };
	static final String[][] RISK_LEVEL = { { "低", "稍高", "中等", "高", "很高" }, { "低", "中等", "高" } };
	static final String[][] RISK_TEXT = {
			{ "十年内约1%的人会患病，请继续保持健康的生活方式。", "十年内约4%的人会患病，建议注意饮食和运动，控制体重。",
					"十年内约17%的人会患病，建议改善生活方式并定期检测血糖。", "十年内约33%的人会患病，建议尽快到医院检测血糖。",
					"十年内约50%的人会患病，建议立即到医院检查并接受医生指导。" },
			{ "请继续控制好血糖，每年检查一次神经功能。", "建议加强血糖控制，每半年检查一次神经功能。", "建议尽快到医院做神经病变筛查。" } };

	/** A file holding only an MP4 'ftyp' box: the small video the answers name. */
	static final byte[] MP4 = { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1' };

	private final StubServer s;
	private final List<Order> orders = new ArrayList<Order>();
	private final List<Info> infos = new ArrayList<Info>();
	private final Map<String, List<Info>> library = new HashMap<String, List<Info>>();
	private final Set<String> reported = new HashSet<String>();
	private long nextId = 1;

	public static void register(StubServer s) {
		Services v = new Services(s);
		s.route("/hssDI/physiqueAssess.do", v::physique);
		s.route("/TangManager/riskselftest.do", v::risk);
		s.route("/rest/app/getServicePackage", v::services);
		s.route("/rest/app/getServicePackageGeneral", v::services);
		for (String p : new String[] { "/rest/xk/register", "/rest/xk/registerGeneral", "/rest/tgj/register", "/rest/tgj/registerGeneral" }) {
			s.route(p, v::order);
		}
		s.route("/rest/healthInfo/query_history_data", v::healthInfo);
		s.route("/rest/healthInfo/query_video", v::videoLibrary);
	}

	private Services(StubServer s) {
		this.s = s;
		List<String> notice = new ArrayList<String>();
		for (Service v : SERVICES) {
			String title = v.title().replace("\n", "");
			if (v.page() != null) {
				s.file(v.page(), page(title, (v.des() + "\n推广期间" + v.price() + "元/月").split("\n")));
			}
			if (v.partner() == null) {
				s.file(logo(v), png(120, 120, Long.parseLong(v.id())));
			}
			notice.add((v.partner() == null ? v.provider() : PARTNERS.get(v.partner())) + "：" + title + "，" + v.price() + "元/月，"
					+ (v.usable() ? "正常服务" : "暂停服务"));
		}
		s.file("/portal/notice.html", page("服务公告", notice.toArray(new String[0])));
		for (String partner : List.of("xk", "tgj")) {
			String[] t = IMAGE_TEXTS.get(partner), v = VIDEOS.get(partner);
			for (int i = 0; i < t.length; i++) {
				infos.add(make(partner, IMAGE_TEXT, t[i], PARTNERS.get(partner) + "为您整理：" + t[i] + "。", i, null));
			}
			for (int i = 0; i < v.length; i++) {
				infos.add(make(partner, VIDEO, PARTNERS.get(partner) + "：" + v[i], v[i], i, null));
			}
		}
		for (String sId : List.of("1", "2", "3", "4")) {
			List<Info> list = new ArrayList<Info>();
			for (int i = 0; i < LIBRARY.get(sId).length; i++) {
				list.add(make("tgj", VIDEO, LIBRARY.get(sId)[i], LIBRARY.get(sId)[i], i, null));
			}
			library.put(sId, list);
		}
	}

	// ---- questionnaires ----

	/** The requestData object of a questionnaire post, or null when the account or the member is wrong. */
	private static Map<String, String> questionnaire(Map<String, String> f, String user, String pwd) {
		if (!user.equals(f.get("user")) || !pwd.equals(f.get("pwd"))) {
			return null;
		}
		Map<String, String> data = Json.readFlat(f.getOrDefault("requestData", "{}"));
		return PlatformData.member(data.get("memberID")) == null ? null : data;
	}

	/** physiqueAssess.do: transformed score (sum - n) / 4n * 100 of each constitution, verdict 1 是, 2 倾向是, 0 否. */
	String physique(Map<String, String> f) {
		String[] a;
		try {
			Map<String, String> data = questionnaire(f, "USER_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
			if (data == null) {
				return write(map("code", "1001", "msg", "用户或成员无效"));
			}
			a = data.getOrDefault("answer", "").split(",");
			for (String x : a) {
				if (Integer.parseInt(x.trim()) < 1 || Integer.parseInt(x.trim()) > 5) {
					throw new NumberFormatException(x);
				}
			}
		} catch (RuntimeException e) {
			a = new String[0];
		}
		if (a.length != 33) {
			return write(map("code", "1002", "msg", "答案不完整"));
		}
		Map<String, Object> r = map("code", "0000", "msg", "评估成功");
		int worst = 0;
		for (int g = 0; g < BODY.length; g++) {
			int sum = 0, n = BODY_ITEMS[g].length;
			for (int q : BODY_ITEMS[g]) {
				int v = Integer.parseInt(a[Math.abs(q) - 1].trim());
				sum += q < 0 ? 6 - v : v;
			}
			int sc = Math.round((sum - n) * 100f / (4 * n)), pd = sc >= 40 ? 1 : sc >= 30 ? 2 : 0;
			if (g == BODY.length - 1) { // 平和: 60 or more with every other constitution below 30 (是) or 40 (基本是)
				pd = sc < 60 ? 0 : worst < 30 ? 1 : worst < 40 ? 2 : 0;
			} else {
				worst = Math.max(worst, sc);
			}
			r.put(BODY[g] + "_sc", sc);
			r.put(BODY[g] + "_pd", pd);
		}
		return write(r);
	}

	/** riskselftest.do: the points of the chosen options summed into a risk level, told in msg. */
	String risk(Map<String, String> f) {
		int group;
		int sum = 0;
		try {
			Map<String, String> data = questionnaire(f, "YOUR_USER", "YOUR_PASSWORD");
			if (data == null) {
				return write(map("code", "1001", "msg", "用户或成员无效"));
			}
			group = Integer.parseInt(data.getOrDefault("groupId", "")) - 1;
			String[] a = data.getOrDefault("answer", "").split(",");
			if (a.length != RISK[group].length) {
				throw new IllegalArgumentException("answers");
			}
			for (int i = 0; i < a.length; i++) {
				sum += RISK[group][i][a[i].trim().charAt(0) - 'A'];
			}
		} catch (RuntimeException e) {
			return write(map("code", "1002", "msg", "答案不完整"));
		}
		int level = 0;
		while (level < RISK_FROM[group].length && sum >= RISK_FROM[group][level]) {
			level++;
		}
		return write(map("code", "0000", "msg", "您的评估得分为" + sum + "分，" + RISK_NAME[group] + "风险："
				+ RISK_LEVEL[group][level] + "。" + RISK_TEXT[group][level]));
	}

	// ---- service packages, paid services and orders ----

	/** "serialNo:x", "familyId:x" or "userId:x" from the first of the keys posted non-empty. */
	private static String owner(Map<String, String> f, String... keys) {
		for (String k : keys) {
			if (!f.getOrDefault(k, "").isEmpty()) {
				return k + ":" + f.get(k);
			}
		}
		return null;
	}

	private static String logo(Service v) {
		return "/upload/service/" + v.id() + ".png";
	}

	/** URL9 / URL9_new: the packages of partner cooperateIdentify, or without one the paid services. */
	String services(Map<String, String> f) {
		String owner = owner(f, "serialNo", "familyId", "userId");
		if (owner == null) {
			return write(map("resultCode", 0, "errormsg", "缺少机顶盒、家庭或用户"));
		}
		String partner = f.getOrDefault("cooperateIdentify", "");
		List<Object> list = new ArrayList<Object>();
		for (Service v : SERVICES) {
			if (partner.isEmpty() ? v.partner() == null : partner.equals(v.partner())) {
				boolean buy = bought(owner, v.id());
				list.add(partner.isEmpty()
						? map("id", v.id(), "serviceName", v.title(), "isbuy", buy, "usable", v.usable(), "servicePrice", v.price(),
								"thirdPartyProvide", map("facilitatorName", v.provider()), "serviceIconLink", logo(v), "description", v.des())
						: map("id", v.id(), "title", v.title(), "isbuy", buy, "usable", v.usable(), "price", v.price(), "description", v.des()));
			}
		}
		return write(map("resultCode", 1, "data", map(partner.isEmpty() ? "thirdPartyServices" : "data", list)));
	}

	/** URL17, URL17_new, URL23, URL23_new: records an order of a known service for the box, family or user. */
	String order(Map<String, String> f) {
		String owner = owner(f, "serialNo", "familyId", "userId"), id = f.getOrDefault("serviceID", "");
		String start = f.getOrDefault("startDate", ""), end = f.getOrDefault("endDate", "");
		if (owner == null || start.isEmpty() || end.isEmpty() || SERVICES.stream().noneMatch(v -> v.id().equals(id))) {
			return write(map("resultCode", 0, "errormsg", "订购信息不完整"));
		}
		orders.add(new Order(owner, id, start, end, f.getOrDefault("subscriberId", f.get("subscriberID")), f.get("price")));
		return write(map("resultCode", 1));
	}

	private boolean bought(String owner, String id) {
		String today = LocalDate.now().toString();
		return orders.stream().anyMatch(o -> o.owner().equals(owner) && o.serviceId().equals(id)
				&& o.start().compareTo(today) <= 0 && today.compareTo(o.end()) <= 0);
	}

	// ---- health information ----

	/** The family of the box or user posted (kept by the platform half), as {id, familyMemberRoleName, gender}. */
	private List<String[]> family(Map<String, String> f) {
		List<String[]> list = new ArrayList<String[]>();
		for (PlatformData.Member m : PlatformData.family(f).members) {
			list.add(new String[] { String.valueOf(m.id), m.role, m.gender });
		}
		return list;
	}

	/** A new piece of information, published daysAgo days (weeks, for reports) ago, with its page, picture and video files. */
	private Info make(String partner, int type, String title, String content, int daysAgo, String[] member) {
		Info i = new Info(nextId++, partner, type, title, content,
				LocalDate.now().minusDays(type == REPORT ? 7L * daysAgo : daysAgo).toString(), member);
		if (type != VIDEO) {
			s.file("/healthinfo/" + i.id() + ".html", page(title, content, PARTNERS.get(partner) + " " + i.pubdate()));
		}
		if (type != REPORT) {
			s.file("/healthinfo/" + i.id() + ".png", png(220, 150, i.id()));
		}
		if (type == VIDEO) {
			s.file("/healthinfo/" + i.id() + ".mp4", MP4);
			s.file("/healthinfo/" + i.id() + "-stb.mp4", MP4);
		}
		return i;
	}

	/**
	 * URL16 (query_history_data): the family's roles, the partner's reports of the family (of
	 * familyMemberId only, when posted), image-text and videos, each list paged by pageNum and
	 * pageSize when posted; totalCount counts the list of informationType.
	 * PushReportTabActivity2 pages and joins baseURL + html; PushReportTabActivity does not page and
	 * joins baseURL + "/" + html, so html starts with "/" only in paged answers. Videos are full URLs
	 * in paged answers (for xk, PushReportTabActivity2 plays the "-stb" file) and paths in the others,
	 * which MovieActivity joins; pictures are full URLs, as ThumbnailUtil loads them as they are.
	 */
	String healthInfo(Map<String, String> f) {
		if (owner(f, "serialNo", "userId") == null) {
			return write(map("resultCode", 0, "errormsg", "缺少机顶盒或用户"));
		}
		String partner = f.getOrDefault("cooperateIdentify", ""), memberId = f.getOrDefault("familyMemberId", "");
		boolean paged = f.containsKey("pageNum");
		List<String[]> family = family(f);
		List<Object> members = new ArrayList<Object>();
		Set<String> ids = new HashSet<String>();
		for (String[] m : family) {
			members.add(map("id", m[0], "familyMemberRoleName", m[1], "gender", m[2]));
			ids.add(m[0]);
		}
		String[] kinds = REPORTS.get(partner);
		for (String[] m : family) {
			if (kinds != null && reported.add(partner + "|" + m[0])) {
				for (int k = 0; k < kinds.length; k++) {
					infos.add(make(partner, REPORT, m[1] + "的" + kinds[k], "本期" + kinds[k] + "汇总了" + m[1]
							+ "近期上传的体征数据，并给出饮食、运动和复查建议。", k, m));
				}
			}
		}
		List<Info> all = new ArrayList<Info>(infos);
		all.sort((a, b) -> b.pubdate().compareTo(a.pubdate()));
		int type = Integer.parseInt(f.getOrDefault("informationType", "0"));
		Map<String, Object> data = map("totalCount", 0, "familyMembers", members);
		String[] keys = { "heatInfoReports", "heatInfoImages", "heatInfoVideos" };
		for (int t = REPORT; t <= VIDEO; t++) {
			List<Object> list = new ArrayList<Object>();
			for (Info i : all) {
				if (i.type() == t && i.partner().equals(partner) && (i.member() == null
						|| ids.contains(i.member()[0]) && (memberId.isEmpty() || memberId.equals(i.member()[0])))) {
					list.add(map("id", i.id(), "title", i.title(), "informationType", String.valueOf(t), "informationContent", i.content(),
							"pubdate", i.pubdate(), "cooperateIdentify", partner,
							"familyMemberRoleName", i.member() == null ? null : i.member()[1], "gender", i.member() == null ? null : i.member()[2],
							"html", t == VIDEO ? null : (paged ? "/" : "") + "healthinfo/" + i.id() + ".html",
							"imageText", t == REPORT ? null : s.base() + "/healthinfo/" + i.id() + ".png",
							"video", t == VIDEO ? (paged ? s.base() : "") + "/healthinfo/" + i.id() + ".mp4" : null));
				}
			}
			if (t == type) {
				data.put("totalCount", list.size());
			}
			data.put(keys[t - REPORT], page(list, f));
		}
		return write(map("resultCode", 1, "data", data));
	}

	/** The page pageNum (from 1) of pageSize items, or the whole list when not paged. */
	private static List<Object> page(List<Object> list, Map<String, String> f) {
		if (!f.containsKey("pageNum")) {
			return list;
		}
		int size = Integer.parseInt(f.getOrDefault("pageSize", "5")), from = (Integer.parseInt(f.get("pageNum")) - 1) * size;
		return from < 0 || from >= list.size() ? List.of() : list.subList(from, Math.min(list.size(), from + size));
	}

	/** urlTGJVideo (query_video): the videos of category sId of the partner's library, with full URLs (VideodPlayerActivity plays them as they are). */
	String videoLibrary(Map<String, String> f) {
		if (owner(f, "serialNo", "userId") == null) {
			return write(map("resultCode", 0, "errormsg", "缺少机顶盒或用户"));
		}
		List<Object> list = new ArrayList<Object>();
		if ("tgj".equals(f.get("cooperateIdentify"))) {
			for (Info i : library.getOrDefault(f.getOrDefault("sId", ""), List.of())) {
				list.add(map("id", i.id(), "title", i.title(), "video", s.base() + "/healthinfo/" + i.id() + ".mp4",
						"imageText", s.base() + "/healthinfo/" + i.id() + ".png"));
			}
		}
		return write(map("resultCode", 1, "data", map("heatInfoVideos", list)));
	}

	// ---- files ----

	private static byte[] page(String title, String... lines) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(title)
				.append("</title></head><body><h1>").append(title).append("</h1>");
		for (String l : lines) {
			b.append("<p>").append(l).append("</p>");
		}
		return b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/** A PNG of the given size: a white cross on a colour picked by seed. */
	private static byte[] png(int w, int h, long seed) {
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		g.setColor(Color.getHSBColor(seed * 0.137f, 0.45f, 0.85f));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		int c = Math.min(w, h) / 5;
		g.fillRect((w - c) / 2, (h - 3 * c) / 2, c, 3 * c);
		g.fillRect((w - 3 * c) / 2, (h - c) / 2, 3 * c, c);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(im, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
