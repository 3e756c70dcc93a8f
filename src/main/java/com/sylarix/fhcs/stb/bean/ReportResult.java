/*
 * Carries the HealthInformation lists of one push of reports, pictures and videos; each setter
 * stores what it is given and the matching getter returns it unchanged, and any list never set
 * stays null.
 */
package com.sylarix.fhcs.stb.bean;

import java.util.List;
import java.util.Map;

/**
 * 说明：推送的健康报告、图文和视频
 */
public class ReportResult {

	/**
	 * healthReports is a flat list and healthReport a map of lists of the same item type; neither
	 * is derived from the other, so each must be set on its own.
	 */
	private List<HealthInformation> healthReports;
	private Map<String, List<HealthInformation>> healthReport;// 按成员角色名分组的报告
	private List<HealthInformation> heatInfoImages;
	private List<HealthInformation> fams;
	private List<HealthInformation> heatInfoVideos;

	/**
	 * The setters keep the caller's reference, so later changes the caller makes to its list show
	 * through the getters.
	 */
	public void setHealthReports(List<HealthInformation> healthReports) {
		this.healthReports = healthReports;
	}

	public void setHealthReport(Map<String, List<HealthInformation>> healthReport) {
		this.healthReport = healthReport;
	}

	public void setHeatInfoImages(List<HealthInformation> heatInfoImages) {
		this.heatInfoImages = heatInfoImages;
	}

	public void setFams(List<HealthInformation> fams) {
		this.fams = fams;
	}

	public void setHeatInfoVideos(List<HealthInformation> heatInfoVideos) {
		this.heatInfoVideos = heatInfoVideos;
	}

	public List<HealthInformation> getHealthReports() {
		return healthReports;
	}

	public Map<String, List<HealthInformation>> getHealthReport() {
		return healthReport;
	}

	public List<HealthInformation> getHeatInfoImages() {
		return heatInfoImages;
	}

	public List<HealthInformation> getFams() {
		return fams;
	}

	public List<HealthInformation> getHeatInfoVideos() {
		return heatInfoVideos;
	}
}
