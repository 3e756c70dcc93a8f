/*
 * Holds fixed Chinese questionnaire text as public static string arrays: a 33-question
 * constitution-identification survey with answer-range labels for a few of its questions, and two
 * diabetes-screening question sets with one option array per question. The class has no methods or
 * state beyond these arrays. Each question string carries its own "(n)" number, so array index i
 * holds question i+1.
 */
package com.sylarix.fhcs.stb.util;

public class WenJuanUtil {
    /*体质辨识*/
    public static String[] strZYTZ={
            "(1)您精力充沛吗？（指精神头足，乐于做事）",
            "(2)您容易疲乏吗？（指体力如何，是否稍微活动一下或做一点家务劳动就感到累）",
            "(3)您容易气短，呼吸短促，接不上气吗？",
            "(4)您说话声音低弱无力吗?（指说话没有力气）",
            "(5)您感到闷闷不乐、情绪低沉吗?（指心情不愉快，情绪低落）",
            "(6)您容易精神紧张、焦虑不安吗?（指遇事是否心情紧张）",
            "(7)您因为生活状态改变而感到孤独、失落吗？",
            "(8)您容易感到害怕或受到惊吓吗?",
            "(9)您感到身体超重不轻松吗?(感觉身体沉重)\n[BMI指数=体重（kg）/身高2（m）]",
            "(10)您眼睛干涩吗?",
            "(11)您手脚发凉吗?（不包含因周围温度低或穿的少导致的手脚发冷）",
            "(12)您胃脘部、背部或腰膝部怕冷吗？（指上腹部、背部、腰部或膝关节等，有一处或多处怕冷）",
            "(13)您比一般人耐受不了寒冷吗？（指比别人容易害怕冬天或是夏天的冷空调、电扇等）",
            "(14)您容易患感冒吗?（指每年感冒的次数）",
            "(15)您没有感冒时也会鼻塞、流鼻涕吗?",
            "(16)您有口粘口腻，或睡眠打鼾吗？",
            "(17)您容易过敏(对药物、食物、气味、花粉或在季节交替、气候变化时)吗?",
            "(18)您的皮肤容易起荨麻疹吗? (包括风团、风疹块、风疙瘩)",
            "(19)您的皮肤在不知不觉中会出现青紫瘀斑、皮下出血吗?（指皮肤在没有外伤的情况下出现青一块紫一块的情况）",
            "(20)您的皮肤一抓就红，并出现抓痕吗?（指被指甲或钝物划过后皮肤的反应）",
            "(21)您皮肤或口唇干吗?",
            "(22)您有肢体麻木或固定部位疼痛的感觉吗？",
            "(23)您面部或鼻部有油腻感或者油亮发光吗?（指脸上或鼻子）",
            "(24)您面色或目眶晦黯，或出现褐色斑块/斑点吗?",
            "(25)您有皮肤湿疹、疮疖吗？",
            "(26)您感到口干咽燥、总想喝水吗？",
            "(27)您感到口苦或嘴里有异味吗?（指口苦或口臭）",
            "(28)您腹部肥大吗?（指腹部脂肪肥厚）",
            "(29)您吃(喝)凉的东西会感到不舒服或者怕吃(喝)凉的东西吗？（指不喜欢吃凉的食物，或吃了凉的食物后会不舒服）",
            "(30)您有大便黏滞不爽、解不尽的感觉吗?(大便容易粘在马桶或便坑壁上)",
            "(31)您容易大便干燥吗?",
            "(32)您舌苔厚腻或有舌苔厚厚的感觉吗?（如果自我感觉不清楚可由调查员观察后填写）",
            "(33)您舌下静脉瘀紫或增粗吗？（可由调查员辅助观察后填写）"};
    /**
     * Five ascending BMI bands. They match the BMI formula given in question (9) of strZYTZ. For
     * example, a BMI of 25.5 falls under index 2, "(25≤BMI＜26)".
     */
    public static String[] strZYTZ_Tag1={"(BMI＜24)","(24≤BMI＜25)","(25≤BMI＜26)","（26≤BMI＜28）","(BMI≥28)"};
    /**
     * Yearly cold-frequency bands for question (14), ordered from fewest to most colds.
     */
    public static String[] strZYTZ_Tag2={"一年＜2次","一年感冒2-4次","一年感冒5-6次","一年8次以上","几乎每月都感冒"};
    /**
     * Allergy-frequency bands for question (17), from never at index 0 to every exposure at index
     * 4.
     */
    public static String[] strZYTZ_Tag3={"从来没有","一年1、2次","一年3、4次","一年5、6次","每次遇到上述原因都过敏"};

    /**
     * Waist bands for question (28), given in centimetres and chi. The embedded "\n" splits each
     * label onto two display lines.
     */
    public static String[] strZYTZ_Tag4={"（腹围<80cm，\n相当于2.4尺）","(腹围80-85cm，\n2.4-2.55尺)","(腹围86-90cm，\n2.56-2.7尺)","(腹围91-105cm，\n2.71-3.15尺)","（腹围>105cm\n或3.15尺）"};
    /*糖尿病筛查*/
    public static String[] strTGJType1={"(1)请问您的年龄是？",
            "(2)请选择您的体重指数是？",
            "(3)请问您的腰围是？",
            "(4)每天的运动时间是否达到了半个小时？",
            "(5)请问您每天吃水果和蔬菜的情况是怎样的？",
            "(6)请问您是否定期服用降压药？",
            "(7)请问您否曾被查出过血糖偏高？",
            "(8)请问您的家庭成员或亲属中是否有人患有糖尿病？"
    };
    /**
     * Ten questions. strTGJType2_tagN holds the options for question (N).
     */
    public static String[] strTGJType2={"(1)您的手脚是否有针刺、疼痛或者麻木的感觉？",
            "(2)您是否有饱胀感、便秘、腹泻、烧心或恶心等症状？",
            "(3)您的血糖是否经常处于偏高的水平？",
            "(4)您得糖尿病好多年了？",
            "(5)您的体重超重吗？",
            "(6)您已经或者超过40岁了？",
            "(7)您的胆固醇和甘油三酯是否偏高？",
            "(8)您是否有高血压？",
            "(9)您是否吸烟？",
            "(10)您是否过量饮酒？"
    };

    /**
     * strTGJType1_tag1 to tag8 pair by number with the eight strTGJType1 questions. Each option
     * begins with a letter from A onward.
     */
    public static String[] strTGJType1_tag1={"A.45岁以下","B.45-55岁","C.55-64岁","D.64岁以上"};
    public static String[] strTGJType1_tag2={"A.<25","B.25-30","C.大于30"};
    public static String[] strTGJType1_tag3={"A.男性:<94厘米；女性:<80厘米","B.男性:94-102厘米;女性:<80-88厘米","C.男性:>102厘米;女性:>88厘米"};
    public static String[] strTGJType1_tag4={"A.是","B.否"};
    public static String[] strTGJType1_tag5={"A.每天都吃","B.并不是每天都吃"};
    /**
     * The yes/no order varies between arrays: here index 0 means "no", while in tag4 index 0 means
     * "yes". The meaning of a chosen index must therefore be read per array.
     */
    public static String[] strTGJType1_tag6={"A.不是","B.是"};
    public static String[] strTGJType1_tag7={"A.没有","B.有"};
    public static String[] strTGJType1_tag8={"A.没有","B.有亲属患有糖尿病","C.父母、兄弟姐妹、自己的孩子患有糖尿病"};

    public static String[] strTGJType2_tag1={"A.是","B.不是"};
    public static String[] strTGJType2_tag2={"A.是","B.否"};
    public static String[] strTGJType2_tag3={"A.是","B.否"};
    /**
     * This is the only strTGJType2 option set with three choices, giving diabetes-duration ranges.
     * Every other set has two.
     */
    public static String[] strTGJType2_tag4={"A.3年以内","B.3-10年","C.10年以上"};
    public static String[] strTGJType2_tag5={"A.是","B.否"};
    public static String[] strTGJType2_tag6={"A.是","B.否"};
    public static String[] strTGJType2_tag7={"A.是","B.否"};
    public static String[] strTGJType2_tag8={"A.是","B.否"};
    public static String[] strTGJType2_tag9={"A.是","B.否"};
    public static String[] strTGJType2_tag10={"A.是","B.否"};

}
