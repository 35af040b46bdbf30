/*
 * Builds a lookup table from Chinese country and region names to their international dialing
 * codes, held in one static JSONObject shared by the whole class. The table stays empty until the
 * first PhoneBook is constructed; the constructor is what fills it. Callers therefore construct an
 * instance first and then read CountryCodeJson, while the instance itself holds no state of its
 * own. Every code is stored as a string that starts with the international prefix "00", for
 * example "0086" for 中国.
 */
package com.selvino.mobileir.mobileirparts.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBook {
        /**
         * The single shared map from name to dialing code, static and package-private. It is empty
         * before any constructor call, and every instance reads and writes this same object.
         * Values are strings, not numbers, so the leading zeros survive; "0086" as an int would
         * become 86.
         */
        static JSONObject CountryCodeJson = new JSONObject();

    /**
     * Puts each name/code pair into the shared static map. put replaces the value for a key that
     * already exists, so building a second PhoneBook rewrites the same entries rather than adding
     * new ones.
     */
    public   PhoneBook() {
        try {
            // 添加部分国家区号
            CountryCodeJson.put("美国", "001");
            // Codes are not unique across keys: 美国 and 加拿大 both map to "001". A reverse lookup
            // from code to name can therefore match several keys.
            CountryCodeJson.put("加拿大", "001");
            // Several codes extend a shorter one. "001" is also a prefix of "001808", so under a
            // prefix comparison a number beginning "001808" matches both this entry and the "001"
            // entries above.
            CountryCodeJson.put("中途岛", "001808");
            CountryCodeJson.put("夏威夷", "001808");
            CountryCodeJson.put("威克岛", "001808");
            // 001809 is shared by several island entries below, and by 多米尼加 further down, so it
            // cannot identify a single name.
            CountryCodeJson.put("安圭拉岛", "001809");
            CountryCodeJson.put("维尔京群岛", "001809");
            CountryCodeJson.put("圣卢西亚", "001809");
            CountryCodeJson.put("波多黎各", "001809");
            CountryCodeJson.put("牙买加", "001809");
            CountryCodeJson.put("巴哈马", "001809");
            CountryCodeJson.put("巴巴多斯", "001809");
            CountryCodeJson.put("阿拉斯加", "001907");
            CountryCodeJson.put("多米尼加", "001809");
            CountryCodeJson.put("格陵兰岛", "00299");
            CountryCodeJson.put("福克兰群岛", "00500");
            CountryCodeJson.put("伯利兹", "00501");
            CountryCodeJson.put("危地马拉", "00502");
            CountryCodeJson.put("萨尔瓦多", "00503");
            CountryCodeJson.put("洪都拉斯", "00504");
            CountryCodeJson.put("尼加拉瓜", "00505");
            CountryCodeJson.put("哥斯达黎加", "00506");
            CountryCodeJson.put("巴拿马", "00507");
            CountryCodeJson.put("海地", "00509");
            CountryCodeJson.put("秘鲁", "0051");
            CountryCodeJson.put("墨西哥", "0052");
            CountryCodeJson.put("古巴", "0053");
            CountryCodeJson.put("阿根廷", "0054");
            CountryCodeJson.put("巴西", "0055");
            CountryCodeJson.put("智利", "0056");
            CountryCodeJson.put("哥伦比亚", "0057");
            CountryCodeJson.put("委内瑞拉", "0058");
            CountryCodeJson.put("玻利维亚", "00591");
            CountryCodeJson.put("圭亚那", "00592");
            CountryCodeJson.put("厄瓜多尔", "00593");
            CountryCodeJson.put("法属圭亚那", "00594");
            CountryCodeJson.put("巴拉圭", "00595");
            CountryCodeJson.put("马提尼克", "00596");
            CountryCodeJson.put("苏里南", "00597");
            CountryCodeJson.put("乌拉圭", "00598");
            CountryCodeJson.put("埃及", "0020");
            CountryCodeJson.put("摩洛哥", "00210");
            CountryCodeJson.put("阿尔及利亚", "00213");
            CountryCodeJson.put("突尼斯", "00216");
            CountryCodeJson.put("利比亚", "00218");
            CountryCodeJson.put("冈比亚", "00220");
            CountryCodeJson.put("塞内加尔", "00221");
            CountryCodeJson.put("毛里塔尼亚", "00222");
            CountryCodeJson.put("马里", "00223");
            CountryCodeJson.put("几内亚", "00224");
            CountryCodeJson.put("科特迪瓦", "00225");
            CountryCodeJson.put("布基拉法索", "00226");
            CountryCodeJson.put("尼日尔", "00227");
            CountryCodeJson.put("多哥", "00228");
            CountryCodeJson.put("贝宁", "00229");
            CountryCodeJson.put("毛里求斯", "00230");
            CountryCodeJson.put("利比里亚", "00231");
            CountryCodeJson.put("塞拉利昂", "00232");
            CountryCodeJson.put("加纳", "00233");
            CountryCodeJson.put("尼日利亚", "00234");
            CountryCodeJson.put("乍得", "00235");
            CountryCodeJson.put("中非", "00236");
            CountryCodeJson.put("喀麦隆", "00237");
            CountryCodeJson.put("佛得角", "00238");
            CountryCodeJson.put("圣多美", "00239");
            // 圣多美 and 普林西比 are separate keys with the same value "00239". This gives each name its
            // own entry while both resolve to one code.
            CountryCodeJson.put("普林西比", "00239");
            CountryCodeJson.put("赤道几内亚", "00240");
            CountryCodeJson.put("加蓬", "00241");
            CountryCodeJson.put("刚果", "00242");
            CountryCodeJson.put("扎伊尔", "00243");
            CountryCodeJson.put("安哥拉", "00244");
            CountryCodeJson.put("几内亚比绍", "00245");
            CountryCodeJson.put("阿森松", "00247");
            CountryCodeJson.put("塞舌尔", "00248");
            CountryCodeJson.put("苏丹", "00249");
            CountryCodeJson.put("卢旺达", "00250");
            CountryCodeJson.put("埃塞俄比亚", "00251");
            CountryCodeJson.put("索马里", "00252");
            CountryCodeJson.put("吉布提", "00253");
            CountryCodeJson.put("肯尼亚", "00254");
            CountryCodeJson.put("坦桑尼亚", "00255");
            CountryCodeJson.put("乌干达", "00256");
            CountryCodeJson.put("布隆迪", "00257");
            CountryCodeJson.put("莫桑比克", "00258");
            CountryCodeJson.put("赞比亚", "00260");
            CountryCodeJson.put("马达加斯加", "00261");
            CountryCodeJson.put("留尼旺岛", "00262");
            CountryCodeJson.put("津巴布韦", "00263");
            CountryCodeJson.put("纳米比亚", "00264");
            CountryCodeJson.put("马拉维", "00265");
            CountryCodeJson.put("莱索托", "00266");
            CountryCodeJson.put("博茨瓦纳", "00267");
            CountryCodeJson.put("斯威士兰", "00268");
            CountryCodeJson.put("科摩罗", "00269");
            CountryCodeJson.put("南非", "0027");
            CountryCodeJson.put("圣赫勒拿", "00290");
            CountryCodeJson.put("阿鲁巴岛", "00297");
            CountryCodeJson.put("法罗群岛", "00298");
            // This is the shortest code in the table, three characters. The longest entries have
            // six, such as "001808" and "006722", so code lengths here run from 3 to 6.
            CountryCodeJson.put("俄罗斯", "007");
            CountryCodeJson.put("希腊", "0030");
            CountryCodeJson.put("荷兰", "0031");
            CountryCodeJson.put("比利时", "0032");
            CountryCodeJson.put("法国", "0033");
            CountryCodeJson.put("西班牙", "0034");
            CountryCodeJson.put("直布罗陀", "00350");
            CountryCodeJson.put("葡萄牙", "00351");
            CountryCodeJson.put("卢森堡", "00352");
            CountryCodeJson.put("爱尔兰", "00353");
            CountryCodeJson.put("冰岛", "00354");
            CountryCodeJson.put("阿尔巴尼亚", "00355");
            CountryCodeJson.put("马耳他", "00356");
            CountryCodeJson.put("塞浦路斯", "00357");
            CountryCodeJson.put("芬兰", "00358");
            CountryCodeJson.put("保加利亚", "00359");
            CountryCodeJson.put("匈牙利", "0036");
            // Entries are not kept in numeric order; "0049" sits between the 0036 and 00381
            // entries. Nothing in the constructor depends on insertion order.
            CountryCodeJson.put("德国", "0049");
            CountryCodeJson.put("塞尔维亚", "00381");
            CountryCodeJson.put("意大利", "0039");
            CountryCodeJson.put("圣马力诺", "00378");
            CountryCodeJson.put("梵蒂冈", "00396");
            CountryCodeJson.put("罗马尼亚", "0040");
            CountryCodeJson.put("瑞士", "0041");
            // "004175" starts with "0041", the 瑞士 code above, which is another case where one
            // stored code is a prefix of another.
            CountryCodeJson.put("列支敦士登", "004175");
            CountryCodeJson.put("奥地利", "0043");
            CountryCodeJson.put("英国", "0044");
            CountryCodeJson.put("丹麦", "0045");
            CountryCodeJson.put("瑞典", "0046");
            CountryCodeJson.put("挪威", "0047");
            CountryCodeJson.put("波兰", "0048");
            CountryCodeJson.put("澳大利亚", "0061");
            CountryCodeJson.put("新西兰", "0064");
            CountryCodeJson.put("关岛", "00671");
            // These three six-character codes all start with "0067", the same leading digits as
            // several five-character codes nearby such as "00674", so they share digits with those
            // entries under prefix comparison.
            CountryCodeJson.put("科科斯岛", "006722");
            CountryCodeJson.put("诺福克岛", "006723");
            CountryCodeJson.put("圣诞岛", "006724");
            CountryCodeJson.put("瑙鲁", "00674");
            CountryCodeJson.put("汤加", "00676");
            CountryCodeJson.put("所罗门群岛", "00677");
            CountryCodeJson.put("瓦努阿图", "00678");
            CountryCodeJson.put("斐济", "00679");
            CountryCodeJson.put("科克群岛", "00682");
            CountryCodeJson.put("纽埃岛", "00683");
            CountryCodeJson.put("东萨摩亚", "00684");
            CountryCodeJson.put("西萨摩亚", "00685");
            CountryCodeJson.put("基里巴斯", "00686");
            CountryCodeJson.put("图瓦卢", "00688");
            CountryCodeJson.put("马来西亚", "0060");
            CountryCodeJson.put("印度尼西亚", "0062");
            CountryCodeJson.put("菲律宾", "0063");
            CountryCodeJson.put("新加坡", "0065");
            CountryCodeJson.put("泰国", "0066");
            CountryCodeJson.put("文莱", "00673");
            CountryCodeJson.put("日本", "0081");
            CountryCodeJson.put("韩国", "0082");
            CountryCodeJson.put("越南", "0084");
            CountryCodeJson.put("朝鲜", "00850");
            // Regions are keyed as "中国-" plus a name. That keeps them distinct from the plain 中国
            // key, which maps to "0086" rather than to one of these codes.
            CountryCodeJson.put("中国-香港", "00852");
            CountryCodeJson.put("中国-澳门", "00853");
            CountryCodeJson.put("柬埔寨", "00855");
            CountryCodeJson.put("老挝", "00856");
            CountryCodeJson.put("中国", "0086");
            CountryCodeJson.put("中国-台湾", "00886");
            CountryCodeJson.put("孟加拉国", "00880");
            CountryCodeJson.put("土耳其", "0090");
            CountryCodeJson.put("印度", "0091");
            CountryCodeJson.put("巴基斯坦", "0092");
            CountryCodeJson.put("阿富汗", "0093");
            CountryCodeJson.put("斯里兰卡", "0094");
            CountryCodeJson.put("缅甸", "0095");
            CountryCodeJson.put("马尔代夫", "00960");
            CountryCodeJson.put("黎巴嫩", "00961");
            CountryCodeJson.put("约旦", "00962");
            CountryCodeJson.put("叙利亚", "00963");
            CountryCodeJson.put("伊拉克", "00964");
            CountryCodeJson.put("科威特", "00965");
            CountryCodeJson.put("沙特阿拉伯", "00966");
            CountryCodeJson.put("阿曼", "00968");
            CountryCodeJson.put("以色列", "00972");
            CountryCodeJson.put("巴林", "00973");
            CountryCodeJson.put("卡塔尔", "00974");
            CountryCodeJson.put("不丹", "00975");
            CountryCodeJson.put("蒙古", "00976");
            CountryCodeJson.put("尼泊尔", "00977");
            CountryCodeJson.put("伊朗", "0098");
        } catch (JSONException e) {
            // The checked JSONException that put may throw is rethrown unchecked, so the
            // constructor needs no throws clause. A failure here ends construction, and any pairs
            // already put stay in the shared map.
            throw new RuntimeException(e);
        }
    }
}
