/*
 * Provides the fixed lookup tables and small helpers that the rest of the app reads. These cover
 * language and filter choices, brush and doodle colors, margin and layout icons, certificate photo
 * sizes, background choices, tool menus, and the labels and icons for numeric work types. No state
 * is kept between calls: each list method builds a new ArrayList when called, and the lookup
 * helpers (getLanguageIndex, getLanguage, isVipUseTool) rebuild their source list before
 * searching. The integer codes 100–111 link the tool menus, isVipUseTool, getDocumentIcon,
 * getWorkTypeName and isDocument, so a code listed in one of them is recognized only by the others
 * that also list it. Membership is read from MemberSanUtil each time a tool list is built, not
 * cached.
 */
package com.jalletia.textscanner.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.jalletia.textscanner.R;
import com.jalletia.textscanner.entity.BgEntity;
import com.jalletia.textscanner.entity.ColorEntity;
import com.jalletia.textscanner.entity.EvaluationBean;
import com.jalletia.textscanner.entity.FilterInfo;
import com.jalletia.textscanner.entity.IdPhotoSizeEntity;
import com.jalletia.textscanner.entity.IdPhotoTypeEnum;
import com.jalletia.textscanner.entity.LanguageEntity;
import com.jalletia.textscanner.entity.ToolBean;
import com.jalletia.textscanner.enums.FilterTypeEnum;
import com.mivetec.jar.uitls.MemberSanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** @noinspection ALL*/
public class DataUtil {

    /**
     * Each of the twelve PDF_* constants holds exactly the same text as one tool title passed to
     * ToolBean in addPdf2Other, addOther2Pdf or addPdfData, so a tool's title can be matched
     * against these constants with equals.
     */
    public static final String  PDF_REDUCE="PDF瘦身";
    public static final String PDF_2_LONG_PIC = "PDF输出长图";
    public static final String PIC_2_PDF = "图片转PDF";
    public static final String PDF_2_MERGE = "PDF合并";
    public static final String PDF_2_GET = "PDF提取";

    /**
     * PDF_2_PIC matches the tool title "PDF转换图片" but not the label getWorkTypeName returns for
     * code 100, which is "PDF转图片" without 换, so tool titles and work-type labels cannot be used in
     * place of each other.
     */
    public static final String PDF_2_PIC = "PDF转换图片";
    public static final String PDF_2_WORD = "PDF转Word";
    public static final String PDF_2_EXCEL = "PDF转Excel";
    public static final String PDF_2_PPT = "PDF转PPT";
    public static final String WORD_2_PDF = "Word转PDF";
    public static final String EXCEL_2_PDF = "Excel转PDF";
    public static final String PPT_2_PDF = "PPT转PDF";

    //获取uuid
    public static String getRandomUUID() {
        // UUID.randomUUID().toString() gives 36 characters in 8-4-4-4-12 hex groups joined by four
        // hyphens. Removing the hyphens leaves a 32-character lowercase hex token, and each call
        // produces a new random value.
        return UUID.randomUUID().toString().replace("-","");
    }

    /**
     * 获取语种
     * @return
     */
    public static List<LanguageEntity> getLanguages(){
        // Builds eleven entries in a fixed order on every call. getLanguageIndex returns positions
        // in this list, so reordering or inserting entries shifts every stored index. Position 0
        // is the automatic-detection entry, which is also the fallback that getLanguageIndex
        // returns when no name matches.
        List<LanguageEntity> list=new ArrayList<>();
        list.add(new LanguageEntity("自动检测","auto"));
        list.add(new LanguageEntity("中文","zh"));
        list.add(new LanguageEntity("英文","en"));
        list.add(new LanguageEntity("日语","jp"));
        list.add(new LanguageEntity("韩语","kor"));
        list.add(new LanguageEntity("葡萄牙语","pt"));
        list.add(new LanguageEntity("法语","fra"));
        list.add(new LanguageEntity("德语","de"));
        list.add(new LanguageEntity("意大利语","it"));
        list.add(new LanguageEntity("西班牙语","spa"));
        list.add(new LanguageEntity("俄语","ru"));
        return list;
    }

    /**
     * 获取滤镜
     * @return
     */
    public static List<FilterInfo> getFilters(){
        // Pairs each user-facing label with a FilterTypeEnum value, giving eleven entries.
        // FilterTypeEnum.NONE sits first, so index 0 is the unfiltered original, and anything that
        // stores a filter by position depends on this order.
        List<FilterInfo> list=new ArrayList<>();
        list.add(new FilterInfo("原图", FilterTypeEnum.NONE));
        list.add(new FilterInfo("增亮", FilterTypeEnum.BRIGHTENING));
        list.add(new FilterInfo("颜色增强", FilterTypeEnum.COLORFUL));
        list.add(new FilterInfo("去阴影", FilterTypeEnum.SHADOWS));
        list.add(new FilterInfo("黑白扫描", FilterTypeEnum.BLACKLITTER));
        list.add(new FilterInfo("扫描件1", FilterTypeEnum.SHARPEN1));
        list.add(new FilterInfo("扫描件2", FilterTypeEnum.SHARPEN2));
        list.add(new FilterInfo("灰度", FilterTypeEnum.GRAY));
        list.add(new FilterInfo("灰白", FilterTypeEnum.GRAYWHITE));
        list.add(new FilterInfo("移除背景", FilterTypeEnum.REMOVEBG));
        list.add(new FilterInfo("颜色反转", FilterTypeEnum.COLORREVERSE));
        return list;
    }

    //获取语种选中项目
    public static int getLanguageIndex(String name){
        // Rebuilds the language list on each call and compares name with getDesc of each entry in
        // list order. name must be non-null because equals is called on it, not on the entry.
        List<LanguageEntity> list = getLanguages();
        // Starts at 0 and keeps that value when nothing matches, so an unknown name selects the
        // first, automatic-detection entry instead of signalling failure. For example, a name
        // found at position 2 gives 2, while an unrecognized name gives 0.
        int index=0;
        for (int i = 0; i < list.size(); i++) {
            if(name.equals(list.get(i).getDesc())){
                index=i;
                // Stops at the first match, so if two entries ever had the same description, the
                // earlier position would be returned.
                break;
            }
        }
        return index;
    }


    public static LanguageEntity getLanguage(String name){
        // Same linear search as getLanguageIndex, but it returns the matching entry itself. name
        // must be non-null, since equals is called on it.
        List<LanguageEntity> list = getLanguages();

        for (LanguageEntity languageEntity : list) {
            if(name.equals(languageEntity.getDesc())){
                return languageEntity;
            }
        }

        // Unlike getLanguageIndex, a failed lookup returns null rather than the first entry, so
        // callers must check for null before use.
        return null;
    }


    //获取画笔颜色
    public static List<Integer> getBrushColor() {
        // Lists eight color resource ids in display order. They are resolved below, so the
        // returned list holds packed ARGB color ints, not resource ids.
        Integer[] colors = new Integer[]{R.color.color_1, R.color.color_2,
                R.color.color_3, R.color.color_4, R.color.color_5,
                R.color.color_6, R.color.color_7, R.color.color_8
        };

        List<Integer> list=new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // ColorUtils.getColor turns each resource id into its color int when this method is
            // called. The list therefore reflects the resources of the running configuration, and
            // its order matches the array above.
            list.add(ColorUtils.getColor(colors[i]));
        }

        return list;
    }

    //获取涂鸦页面颜色
    public static List<ColorEntity> getDoodleColor() {
        // Ten doodle color resources, in the order they are offered.
        Integer[] colors = new Integer[]{R.color.color_brush_1, R.color.color_brush_2,
                R.color.color_brush_3, R.color.color_brush_4, R.color.color_brush_5,
                R.color.color_brush_6, R.color.color_brush_7, R.color.color_brush_8,
                R.color.color_brush_9,R.color.color_brush_10
        };
        List<ColorEntity> list=new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            // Each resolved color is wrapped in a ColorEntity created with false. No entry starts
            // selected, so marking a default choice is up to the caller.
            list.add(new ColorEntity(ColorUtils.getColor(colors[i]),false));
        }

        return list;
    }

    //获取边距列表
    public static List<Integer> getMarginList() {
        List<Integer> list=new ArrayList<>();

        // Returns four drawable resource ids for the margin options, in display order. The values
        // are icon ids, not margin sizes.
        list.add(R.drawable.icon_bianju_1);
        list.add(R.drawable.icon_bianju_2);
        list.add(R.drawable.icon_bianju_3);
        list.add(R.drawable.icon_bianju_4);

        return  list;
    }

    //获取布局列表
    public static List<Integer> getLayoutList() {
        List<Integer> list=new ArrayList<>();

        // Five layout icons. icon_buju_2_1 sits between 2 and 3, so list index and icon number
        // diverge from index 2 on: index 2 is icon_buju_2_1, index 3 is icon_buju_3, and index 4
        // is icon_buju_4.
        list.add(R.drawable.icon_buju_1);
        list.add(R.drawable.icon_buju_2);
        list.add(R.drawable.icon_buju_2_1);
        list.add(R.drawable.icon_buju_3);
        list.add(R.drawable.icon_buju_4);

        return  list;
    }

    /**
     * 将集合均分进行拆解
     */
    public static List<List<String>> getSubLists(List<String> list, int size) {

        // Splits list into consecutive chunks of size elements, keeping their order, with a
        // shorter last chunk when the length is not a multiple of size. For example, 5 items with
        // size 2 step i through 0, 2 and 4 and give the chunks [0,2), [2,4) and [4,5). An empty
        // input gives an empty result, and size is expected to be positive.
        List<List<String>> lists = new ArrayList<List<String>>();

        for(int i = 0; i < list.size(); i = i + size){

            int toIndex = i + size;

            // Clamps the end of the final partial chunk. Without it, subList would throw
            // IndexOutOfBoundsException when the remaining count is smaller than size, e.g.
            // toIndex 6 on a list of 5.
            if(toIndex > list.size()){
                toIndex = list.size();
            }

            // subList returns a view backed by list, not a copy. Writes through a chunk show up in
            // the input and the other way round, and the input must not be structurally changed
            // while the chunks are in use.
            lists.add(list.subList(i, toIndex));

        }

        return lists;
    }

    /**
     * 将集合均分进行拆解
     */
    public static List<List<Bitmap>> getSubBitmapLists(List<Bitmap> list, int size) {

        // Same chunking as getSubLists, applied to bitmaps. The chunks are views of the input list
        // and hold the same Bitmap objects, so nothing is duplicated in memory, and recycling a
        // bitmap through one list affects the other.
        List<List<Bitmap>> lists = new ArrayList<List<Bitmap>>();

        for(int i = 0; i < list.size(); i = i + size){

            int toIndex = i + size;

            // For example, 7 bitmaps with size 3 reach i = 6 with toIndex 9, which is clamped to
            // 7. The result is chunks of 3, 3 and 1.
            if(toIndex > list.size()){
                toIndex = list.size();
            }

            lists.add(list.subList(i, toIndex));

        }

        return lists;
    }

    //获取用户评论
    public static List<EvaluationBean> getUserEvaluation() {
        // Builds five fixed entries on each call. Each one passes a drawable id followed by three
        // strings. The text is static and built in code rather than loaded from resources.
        List<EvaluationBean> list=new ArrayList<>();
        list.add(new EvaluationBean(R.drawable.vip_user_1,"绮芙","学生","今天看到老师用的这个软件，于是我就下载了一个，扫描文件和文字识别" +
                " 功能真是太好用了！而且还有手写识别，简直上课党的福音！！推荐！"));
        list.add(new EvaluationBean(R.drawable.vip_user_2,"喵小猫","文员","扫描合同文件简直不要太好用！！大大节约了时间成本，批量扫描能完美" +
                " 解决我的需求，而且还能合成PDF，操作也很简单。"));
        list.add(new EvaluationBean(R.drawable.vip_user_3,"徐老师","老师","办公室同事都用这个软件，说很方便，用来整理平时上课的课件，后悔没" +
                " 早点发现，非常实用，扫描的也很清晰！"));
        list.add(new EvaluationBean(R.drawable.vip_user_4,"小赵","公司职员","功能非常齐全，新版本扫描很清晰，特别是文字识别很准确，大大提高了" +
                " 工作效率，而且支持表格识别，也太方便了吧！"));
        list.add(new EvaluationBean(R.drawable.vip_user_5,"Mate","旅游博主","对于经常国外各地到处跑的我来说，拍照翻译这个功能真的太适合我了！" +
                " 什么也不想说了，五颗星是我对这个产品的最高评价！"));
        return list;
    }


    //获取图片的处理矩阵
    public static Matrix getMatrixValue(String str) {
        // The raw string is passed to LogUtils.LogShow before any checks, so null, empty and
        // malformed inputs are logged as well.
        LogUtils.LogShow(str);
        // A new Matrix starts as the identity, so every early return below yields a matrix that
        // leaves an image unchanged.
        Matrix matrix=new Matrix();

        // TextUtils.isEmpty is true for both null and "", so neither reaches split.
        if(TextUtils.isEmpty(str)){
            return matrix;
        }

        // Expects nine comma-separated numbers in the row-major order Matrix.setValues reads,
        // which is the order Matrix.getValues fills. For example, "2,0,10,0,2,20,0,0,1" scales by
        // 2 and translates by (10, 20).
        String[] split = str.split(",");

        // Any count other than nine falls back to the identity. String.split drops trailing empty
        // fields, so "1,0,0,0,1,0,0,0,1," still yields nine parts and is accepted.
        if(split.length!=9){
            return matrix;
        }

        float[] values=new float[split.length];
        for (int i = 0; i < split.length; i++) {
            // Float.parseFloat ignores surrounding whitespace, so "1, 0, ..." parses. A
            // non-numeric field throws NumberFormatException, which is not caught here and reaches
            // the caller instead of producing a matrix.
            values[i]=Float.parseFloat(split[i]);
        }


        // setValues replaces all nine entries at once, so the result does not depend on the
        // starting identity.
        matrix.setValues(values);
        return matrix;
    }

    /**
     * 返回尺寸列表
     */
    public static List<IdPhotoSizeEntity> getIdPhotoSizeList(int type){
        // type picks one of thirteen categories, 0 to 12, in the order given by the inline labels,
        // and any other value returns an empty list. Each call creates new entity objects. Every
        // entry passes a name and two integer pairs, and some also pass an IdPhotoTypeEnum.
        // Entries without the enum use the five-argument constructor.
        List<IdPhotoSizeEntity> list=new ArrayList<>();
        switch (type){
            // 常用
            case 0:
                // Names are not unique within a category or across categories; for example, 成人自考
                // appears three times in case 3 with different numbers. A lookup by name would
                // find only the first entry, so a choice is identified by its category and
                // position.
                list.add(new IdPhotoSizeEntity("一寸", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("小一寸", 260, 378, 22, 32, IdPhotoTypeEnum.SMALL_ONE_INCHES));
                list.add(new IdPhotoSizeEntity("大一寸", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity("二寸", 413, 579, 35, 49, IdPhotoTypeEnum.TWO_INCHES));
                list.add(new IdPhotoSizeEntity("小二寸", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                // Repeats the first entry's numbers and enum under a different name, so two list
                // positions carry identical size data.
                list.add(new IdPhotoSizeEntity("一寸(门禁系统)", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("大二寸", 413, 626, 35, 53, IdPhotoTypeEnum.BIG_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("三寸", 649, 991, 55, 84, IdPhotoTypeEnum.THREE_INCHES));
                list.add(new IdPhotoSizeEntity("四寸", 898, 1205, 76, 102, IdPhotoTypeEnum.FOUR_INCHES));
                list.add(new IdPhotoSizeEntity("五寸", 1050, 1499, 89, 127, IdPhotoTypeEnum.FIVE_INCHES));
                break;
            // 证书资格证
            case 1:
                // In this category the two 教师资格证 entries share a name but differ in both number
                // pairs and in enum value.
                list.add(new IdPhotoSizeEntity("中小学教师资格证2021", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("教师资格证", 384, 512, 32, 43, IdPhotoTypeEnum.TWO_INCHES));
                list.add(new IdPhotoSizeEntity("教师资格证", 150, 200, 13, 17, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("特岗教师", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("保险从业资格证", 210, 370, 18, 31, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("云南特岗教师报名", 142, 171, 12, 14, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("幼儿教师资格证", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("安徽教师招聘考试(编制)", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("江苏南京教师招聘", 240, 320, 20, 27, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("建设银行网申", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                break;
            // 会计
            case 2:
                list.add(new IdPhotoSizeEntity("2021初级会计职称考试", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("初级会计职称考试", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("中级会计职称考试", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("江西初级会计职称考试", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("陕西初级会计职称考试", 500, 700, 42, 59, IdPhotoTypeEnum.THREE_INCHES));
                list.add(new IdPhotoSizeEntity("天津初级会计职称考试", 114, 156, 10, 19, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("注册会计师证", 178, 220, 15, 19, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("高级会计职称考试", 114, 156, 10, 13, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("管理会计师证", 410, 530, 35, 45, IdPhotoTypeEnum.TWO_INCHES));
                list.add(new IdPhotoSizeEntity("会计证换证", 114, 156, 10, 13, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("内蒙古会计信息采集", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("黑龙江会计上岗证", 120, 160, 10, 13, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("江苏会计考试", 120, 160, 25, 36, IdPhotoTypeEnum.ONE_INCHES));
                break;
            // 考试通用
            case 3:
                // From here on, many entries omit the enum argument. Code that reads the enum must
                // handle entries built with the five-argument constructor.
                list.add(new IdPhotoSizeEntity("成人自考", 360, 480, 30, 40));
                list.add(new IdPhotoSizeEntity("学士学位", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity("研究生考试报名(宽高比例3:4)", 531, 708, 45, 60));
                list.add(new IdPhotoSizeEntity("广西自治区自考报名", 259, 413, 32, 43));
                list.add(new IdPhotoSizeEntity("成人自考", 400, 600, 34, 51));
                list.add(new IdPhotoSizeEntity("辽宁高等教育自学考试", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity("江西专升本", 480, 640, 41, 54));
                list.add(new IdPhotoSizeEntity("在职研究生考试", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity("安徽自考", 144, 192, 12, 48));
                list.add(new IdPhotoSizeEntity("防灾科技学院入学报名", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity("专技天下报名", 148, 206, 39, 55));
                list.add(new IdPhotoSizeEntity("成教毕业证", 480, 640, 41, 54));
                list.add(new IdPhotoSizeEntity("上海自考", 480, 720, 41, 61));
                list.add(new IdPhotoSizeEntity("全国资格考试网报平台", 413, 579, 35, 49));
                list.add(new IdPhotoSizeEntity("黑龙江科技大学报名", 535, 659, 40, 48));
                list.add(new IdPhotoSizeEntity("高等教育自学考试(自考)", 144, 199, 12, 17));
                list.add(new IdPhotoSizeEntity("高等教育自学考试(自考)", 90, 120, 8, 10));
                list.add(new IdPhotoSizeEntity("市值考试报名", 145, 210, 12, 18));
                list.add(new IdPhotoSizeEntity("华师大MBA报名", 150, 200, 13, 17));
                list.add(new IdPhotoSizeEntity("苏州科技大学研究生报名", 150, 200, 13, 17));
                list.add(new IdPhotoSizeEntity("北大考研网上报名", 178, 237, 15, 20));
                list.add(new IdPhotoSizeEntity("北川医学院自考本科", 360, 480, 30, 40));
                list.add(new IdPhotoSizeEntity("武汉大学研究生考试", 150, 200, 13, 17));
                list.add(new IdPhotoSizeEntity("香港城市大学入学报名", 450, 475, 38, 40));
                list.add(new IdPhotoSizeEntity("成人自考", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("单招", 260, 390, 22, 33));
                list.add(new IdPhotoSizeEntity("湖北自考考试", 151, 201, 34, 49));
                list.add(new IdPhotoSizeEntity("专升本考试", 360, 480, 30, 40));
                list.add(new IdPhotoSizeEntity("学士学位报考", 120, 160, 10, 13));
                list.add(new IdPhotoSizeEntity("复旦大学研究生考试", 150, 200, 13, 17));
                break;
            // 计算机
            case 4:
                // 全国计算机等级考试 appears three times in this category with different numbers. As
                // elsewhere, entries are distinguished by position, not by label.
                list.add(new IdPhotoSizeEntity("全国计算机等级考试", 144, 192, 33, 48));
                list.add(new IdPhotoSizeEntity("全国计算机等级考试(宽高比3:4)", 300, 400, 25, 34));
                list.add(new IdPhotoSizeEntity("全国计算机一级考试", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity("全国计算机等级考试", 240, 320, 20, 27));
                list.add(new IdPhotoSizeEntity("北京全国计算机等级考试", 432, 576, 37, 49));
                list.add(new IdPhotoSizeEntity("全国职称计算机考试", 157, 210, 13, 18));
                list.add(new IdPhotoSizeEntity("山西计算机等级考试", 144, 192, 33, 48));
                list.add(new IdPhotoSizeEntity("山西全国计算机等级考试", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("计算机技术与软件技术资格", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("河南省全国计算机二级考试", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity("计算机中级操作员", 144, 192, 36, 48));
                list.add(new IdPhotoSizeEntity("全国计算机等级考试", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity("甘肃计算机等级考试", 425, 567, 36, 48));
                list.add(new IdPhotoSizeEntity("计算机三级", 240, 320, 20, 27));
                list.add(new IdPhotoSizeEntity("大数据工程报名", 358, 441, 26, 32));
                list.add(new IdPhotoSizeEntity("计算机考试", 358, 441, 26, 32));
                list.add(new IdPhotoSizeEntity("计算机二级", 300, 400, 18, 24));
                list.add(new IdPhotoSizeEntity("计算机文化考试", 120, 160, 10, 13));
                list.add(new IdPhotoSizeEntity("计算机等级考试", 413, 532, 35, 45));
                break;
            //  公务员招教
            case 5:
                // In this category many entries reuse the same two number pairs with the
                // SMALL_TWO_INCHES or ONE_INCHES enum, and several province names (四川, 黑龙江, 河南,
                // 安徽, 湖南) appear twice.
                list.add(new IdPhotoSizeEntity("国家公务员考试", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("四川公务员", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("湖北公务员", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("云南公务员", 413, 513, 35, 45));
                list.add(new IdPhotoSizeEntity("贵州公务员", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("宁夏公务员", 413, 513, 35, 45));
                list.add(new IdPhotoSizeEntity("广东公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("黑龙江公务员", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("吉林公务员", 413, 579, 35, 45));
                list.add(new IdPhotoSizeEntity("军队文职", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("河南公务员", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("北京公务员", 400, 600, 34, 51));
                list.add(new IdPhotoSizeEntity("福建公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("辽宁公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("内蒙古公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("天津公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("河北省选调生", 215, 300, 18, 25));
                list.add(new IdPhotoSizeEntity("黑龙江公务员", 130, 170, 34, 45));
                list.add(new IdPhotoSizeEntity("上海公务员", 126, 168, 11, 14));
                list.add(new IdPhotoSizeEntity("江苏公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("江西公务员", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("安徽公务员", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("安徽公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("山东公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("河南公务员", 130, 160, 11, 14));
                list.add(new IdPhotoSizeEntity("湖南公务员", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("湖南公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("广州公务员", 70, 100, 5, 8));
                list.add(new IdPhotoSizeEntity("广西公务员", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("海南公务员", 168, 218, 14, 18));
                list.add(new IdPhotoSizeEntity("徐州公务员", 402, 531, 34, 45));
                list.add(new IdPhotoSizeEntity("重庆公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("西藏公务员", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("陕西公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("甘肃公务员", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("青海公务员", 126, 168, 11, 14));
                list.add(new IdPhotoSizeEntity("新疆公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("四川公务员", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                break;
            // 证件
            case 6:
                // In 结婚登记照 the first integer of each pair is larger than the second, unlike most
                // entries here, so consumers should read the values as given rather than assume
                // which one is larger.
                list.add(new IdPhotoSizeEntity("社保证", 358, 441, 26, 32));
                list.add(new IdPhotoSizeEntity("身份证", 358, 441, 30, 40));
                list.add(new IdPhotoSizeEntity("结婚登记照", 626, 441, 53, 35, IdPhotoTypeEnum.BIG_TWO_INCHES));
                list.add(new IdPhotoSizeEntity("健康证", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("事业单位招聘", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity("医保证", 358, 441, 26, 32));
                list.add(new IdPhotoSizeEntity("团员证", 254, 372, 22, 32));
                list.add(new IdPhotoSizeEntity("党员证", 400, 600, 34, 51));
                list.add(new IdPhotoSizeEntity("兵役登记(全国征兵网)", 358, 441, 26, 40));
                break;
            // 学生
            case 7:
                list.add(new IdPhotoSizeEntity("学籍照片", 307, 378, 26, 32));
                list.add(new IdPhotoSizeEntity("大学生图像信息采集", 480, 640, 41, 54));
                list.add(new IdPhotoSizeEntity("校园一卡通", 600, 800, 51, 68));
                list.add(new IdPhotoSizeEntity("惟真毕业证", 480, 640, 41, 54));
                list.add(new IdPhotoSizeEntity("黑龙江学籍", 307, 378, 56, 32));
                list.add(new IdPhotoSizeEntity("校园卡", 230, 300, 19, 25));
                list.add(new IdPhotoSizeEntity("学信网", 480, 640, 41, 15));
                list.add(new IdPhotoSizeEntity("新生网站登记", 144, 172, 12, 15));
                list.add(new IdPhotoSizeEntity("中小学毕业照", 272, 354, 23, 30));
                list.add(new IdPhotoSizeEntity("个别奖金申请", 126, 160, 11, 14));
                list.add(new IdPhotoSizeEntity("小学生新生学籍", 300, 420, 25, 36));
                break;
            // 外语
            case 8:
                list.add(new IdPhotoSizeEntity("英语四六级考试", 144, 192, 12, 16));
                list.add(new IdPhotoSizeEntity( "英语AB级考试", 144, 192, 12, 16));
                list.add(new IdPhotoSizeEntity( "英语四六级考试", 240, 320, 20, 27));
                list.add(new IdPhotoSizeEntity( "普通话水平考试", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "全国公共英语考试", 144, 192, 12, 16));
                list.add(new IdPhotoSizeEntity( "翻译资格考试报名注册", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "实用日本语检定考试(J.TEST)", 90, 120, 30, 40));
                list.add(new IdPhotoSizeEntity( "普通话水平测试", 144, 192, 12, 16));
                list.add(new IdPhotoSizeEntity( "中高级口译", 413, 626, 35, 53, IdPhotoTypeEnum.BIG_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "雅思考试", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "商务英语考试", 300, 400, 25, 34));
                list.add(new IdPhotoSizeEntity( "职称英语考试", 420, 580, 25, 35));
                list.add(new IdPhotoSizeEntity( "德福考试(TestDeF)", 360, 480, 30, 40));
                list.add(new IdPhotoSizeEntity( "韩国语能力考试(TOPIK)", 360, 480, 30, 40));
                list.add(new IdPhotoSizeEntity( "汉语水平考试", 413, 579, 35, 49, IdPhotoTypeEnum.TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "汉语水平考试", 413, 626, 35, 53, IdPhotoTypeEnum.BIG_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "汉语水平考试", 180, 240, 15, 20));
                list.add(new IdPhotoSizeEntity( "医护英语", 300, 450, 25, 38));
                list.add(new IdPhotoSizeEntity( "英语三级考试", 144, 192, 12, 16));
                list.add(new IdPhotoSizeEntity( "学位英语", 140, 180, 12, 15));
                list.add(new IdPhotoSizeEntity( "普通话水平测试", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "SAT考试报名", 480, 640, 41, 54));
                list.add(new IdPhotoSizeEntity( "METS医护英语水平考试", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "托业考试", 379, 484, 32, 41));
                break;
            // 国外通用
            case 9:
                // Three passport and permit entries share one size and the BIG_ONE_INCHES enum.
                // 泰国签证 and 希腊签证 each appear twice with different data.
                list.add(new IdPhotoSizeEntity("中国护照", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "台湾通行证", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "港澳通行证", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "日本签证", 531, 531, 45, 45));
                list.add(new IdPhotoSizeEntity( "香港特别行政区护照", 1200, 1600, 40, 50));
                list.add(new IdPhotoSizeEntity( "美国签证", 602, 531, 51, 51));
                list.add(new IdPhotoSizeEntity( "泰国签证", 413, 531, 51, 51));
                list.add(new IdPhotoSizeEntity( "泰国签证", 472, 708, 35, 45));
                list.add(new IdPhotoSizeEntity( "韩国签证", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "日本护照", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "越南签证", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "法国签证", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "澳大利亚", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "柬埔寨签证", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "德国签证", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "希腊签证", 354, 472, 30, 40));
                list.add(new IdPhotoSizeEntity( "希腊签证", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "英国签证", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "瑞士签证", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "南非签证", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "中国签证", 390, 708, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "西班牙签证", 354, 472, 30, 40));
                list.add(new IdPhotoSizeEntity( "马来西亚签证", 413, 531, 30, 40));
                break;
            // 升学
            case 10:
                list.add(new IdPhotoSizeEntity("高考报名", 413, 531, 41, 54));
                list.add(new IdPhotoSizeEntity( "上海中考网报名", 168, 240, 14, 20));
                list.add(new IdPhotoSizeEntity( "小学登记报名", 125, 175, 11, 15));
                list.add(new IdPhotoSizeEntity( "七年级新生照", 147, 206, 26, 32));
                list.add(new IdPhotoSizeEntity( "高考报名(北京)", 384, 512, 32, 43));
                list.add(new IdPhotoSizeEntity( "幼升小报名", 272, 354, 23, 30));
                list.add(new IdPhotoSizeEntity( "广西钦州高考报名", 480, 640, 41, 54));
                list.add(new IdPhotoSizeEntity( "广西贺州高考报名", 480, 640, 41, 58));
                list.add(new IdPhotoSizeEntity( "香港学生国内报名", 168, 240, 14, 20));
                list.add(new IdPhotoSizeEntity( "北京师范大学入学报名", 250, 350, 21, 20));
                list.add(new IdPhotoSizeEntity( "中南财经法政大学报名", 180, 240, 15, 20));
                list.add(new IdPhotoSizeEntity( "中国农业大学入学报名", 420, 564, 36, 48));
                list.add(new IdPhotoSizeEntity( "大学入学报名", 413, 531, 35, 45, IdPhotoTypeEnum.SMALL_TWO_INCHES));
                list.add(new IdPhotoSizeEntity( "自主招生考试", 384, 512, 32, 43));
                list.add(new IdPhotoSizeEntity( "入学报名", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                break;
            // 医疗
            case 11:
                list.add(new IdPhotoSizeEntity("国家医学考试报名(小二寸)", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "护士报名照", 413, 579, 35, 49));
                list.add(new IdPhotoSizeEntity( "2021职业医师资格考试报名(小二寸)", 531, 413, 25, 35));
                list.add(new IdPhotoSizeEntity( "康复治疗师考试", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "护士职业资格报名", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "医疗类报名", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "护士执业资格考试", 413, 531, 30, 40));
                list.add(new IdPhotoSizeEntity( "护士电子化注册2020", 354, 472, 30, 40));
                list.add(new IdPhotoSizeEntity( "国家医学考试", 354, 472, 30, 40));
                list.add(new IdPhotoSizeEntity( "广东省育婴师", 390, 567, 20, 27));
                list.add(new IdPhotoSizeEntity( "执业医师", 215, 300, 18, 25));
                list.add(new IdPhotoSizeEntity( "医师电子注册", 354, 472, 30, 40));
                list.add(new IdPhotoSizeEntity( "住院医师规培结业考核报名", 390, 567, 33, 48, IdPhotoTypeEnum.BIG_ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "山西执业医师注册", 150, 207, 13, 18));
                list.add(new IdPhotoSizeEntity( "生殖健康医疗室", 90, 120, 3, 10));
                list.add(new IdPhotoSizeEntity( "中药调剂员", 118, 146, 10, 12));
                list.add(new IdPhotoSizeEntity( "四川执业师注册工作照(二寸)", 413, 579, 35, 49));
                list.add(new IdPhotoSizeEntity( "执业兽医资格证", 230, 334, 20, 29));
                list.add(new IdPhotoSizeEntity( "执业药师资格考试(一寸)", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "育婴师考试报名", 240, 320, 20, 27));
                list.add(new IdPhotoSizeEntity( "医疗", 413, 579, 35, 49));
                list.add(new IdPhotoSizeEntity( "全国医用设备使用人员业务能力考评", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                break;
            // 建造师
            case 12:
                list.add(new IdPhotoSizeEntity("二级建造师证(二建)", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "一级建造师(一建)", 295, 413, 25, 35, IdPhotoTypeEnum.ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "陕西省二级建造师(二建)", 531, 708, 39, 56));
                list.add(new IdPhotoSizeEntity( "沈阳建造大学", 430, 600, 360, 51));
                list.add(new IdPhotoSizeEntity( "云南二级建造师(二建)", 260, 378, 22, 32, IdPhotoTypeEnum.SMALL_ONE_INCHES));
                list.add(new IdPhotoSizeEntity( "二级建造师证", 160, 200, 14, 17));
                list.add(new IdPhotoSizeEntity( "辽宁二级建造师(二建)", 480, 640, 25, 35));
                list.add(new IdPhotoSizeEntity( "重庆二级建造师", 160, 180, 14, 15));
                list.add(new IdPhotoSizeEntity( "一级建造师证", 472, 630, 40, 53));
                break;
            // Any category number outside 0 to 12 falls through here, and the method returns an
            // empty list instead of null.
            default:
                break;
        }
        return list;
    }

    /**
     * 获取证件照背景色
     */
    public static List<BgEntity> getIdBgList(){
        // Six backgrounds: three color resource ids followed by three gradient drawable ids, all
        // in the same BgEntity field. Consumers must handle both resource kinds. Only the third
        // entry, id_bg_3, is created with true, so it is the single entry that starts selected.
        List<BgEntity> list=new ArrayList<>();

        list.add(new BgEntity(R.color.id_bg_1,false));
        list.add(new BgEntity(R.color.id_bg_2,false));
        list.add(new BgEntity(R.color.id_bg_3,true));
        list.add(new BgEntity(R.drawable.gradient_id_photo_4,false));
        list.add(new BgEntity(R.drawable.gradient_id_photo_5,false));
        list.add(new BgEntity(R.drawable.gradient_id_photo_6,false));
        return list;
    }

    /**
     * 工具类列表
     */
    /**
     * PDF转换其他
     * @return
     */
    public static List<ToolBean>addPdf2Other(){
        // The first item is a header built with the two-argument constructor, true plus a title.
        // Each item after it passes false, a title, an icon, a work-type code and a flag. The
        // codes 100 and 106–108 are the same ones getWorkTypeName, getDocumentIcon and
        // isVipUseTool use.
        List<ToolBean> toolBeans=new ArrayList<>();
        toolBeans.add(new ToolBean(true,"PDF转其他"));
        // The last argument is false here, so PDF to image is flagged the same way for members and
        // non-members.
        toolBeans.add(new ToolBean(false,"PDF转换图片",R.drawable.tool_pdf_to_image,100, false));
        // !MemberSanUtil.isMember() is evaluated when the list is built. A list kept across a
        // membership change therefore holds stale flags until it is rebuilt.
        toolBeans.add(new ToolBean(false,"PDF转Word",R.drawable.tool_pdf_to_word,106, !MemberSanUtil.isMember()));
        toolBeans.add(new ToolBean(false,"PDF转Excel",R.drawable.tool_pdf_to_excel,107, !MemberSanUtil.isMember()));
        toolBeans.add(new ToolBean(false,"PDF转PPT",R.drawable.tool_pdf_to_ppt,108, !MemberSanUtil.isMember()));

        return toolBeans;
    }

    /**
     * 其他转PDF
     * @return
     */
    public static List<ToolBean>addOther2Pdf(){
        // Same layout as addPdf2Other. Code 102 (image to PDF) is always passed false, while
        // 109–111 pass !isMember(), so their flag is true for non-members.
        List<ToolBean> toolBeans=new ArrayList<>();
        toolBeans.add(new ToolBean(true,"其他转PDF"));
        toolBeans.add(new ToolBean(false,"图片转PDF",R.drawable.tool_image_to_pdf,102, false));
        toolBeans.add(new ToolBean(false,"Word转PDF",R.drawable.tool_word_to_pdf,109, !MemberSanUtil.isMember()));
        toolBeans.add(new ToolBean(false,"Excel转PDF",R.drawable.tool_excel_to_pdf,110, !MemberSanUtil.isMember()));
        toolBeans.add(new ToolBean(false,"PPT转PDF",R.drawable.tool_ppt_to_pdf,111, !MemberSanUtil.isMember()));

        return toolBeans;
    }

    /**
     * PDF处理
     * @return
     */
    public static List<ToolBean>addPdfData(){
        // Header plus four processing tools. 105, 101 and 104 are passed false, and only 103 (PDF
        // slimming) depends on membership.
        List<ToolBean> toolBeans=new ArrayList<>();
        toolBeans.add(new ToolBean(true,"PDF处理"));
        toolBeans.add(new ToolBean(false,"PDF提取",R.drawable.tool_pdf_extract,105, false));
        toolBeans.add(new ToolBean(false,"PDF输出长图",R.drawable.tool_pdf_to_longimage,101, false));
        toolBeans.add(new ToolBean(false,"PDF合并",R.drawable.tool_pdf_splice,104, false));
        toolBeans.add(new ToolBean(false,"PDF瘦身",R.drawable.tool_pdf_slim,103, !MemberSanUtil.isMember()));
        return toolBeans;
    }

    /**
     * 获取全部工具
     * @return
     */
    public static List<ToolBean>getAllTools(){
        // Concatenates the three groups in a fixed order, 15 items in all: 3 headers and 12 tools.
        // The headers land at positions 0, 5 and 10, so code that indexes into this list must skip
        // them.
        List<ToolBean> toolBeans=new ArrayList<>();
        toolBeans.addAll(addPdf2Other());
        toolBeans.addAll(addOther2Pdf());
        toolBeans.addAll(addPdfData());
        return toolBeans;
    }

    /**
     * 判断使用的功能是否需要VIP
     * @param type
     * @return
     */
    public static boolean isVipUseTool(int type){
        // A member returns false at once, without building or searching the tool list.
        if(MemberSanUtil.isMember()){
            return false;
        }

        // The list is rebuilt after the membership check failed, so every membership-dependent
        // tool carries true. For example, type 106 gives true, type 100 gives false, and a code
        // not in the list, such as 112, reaches the final return false.
        List<ToolBean> allTools = getAllTools();
        for (ToolBean toolBean : allTools) {
            if(type==toolBean.getType()){
                // Returns the flag of the first item whose type equals type. The twelve tool codes
                // are distinct, so at most one tool item matches.
                return toolBean.isJumpVip();
            }
        }

        return false;
    }

    /**
     * 获取证件文件名
     * @param position
     * @return
     */
    public static String getCardName(int position){
        // Maps positions 0 to 10 to fixed labels, with 0 meaning single side only. Any other
        // position returns the initial empty string, never null.
        String name="";
        switch (position){
            case 0:
                name="仅单面";
                break;
            case 1:
                name="身份证";
                break;
            case 2:
                name="银行卡";
                break;
            case 3:
                name="户口本";
                break;
            case 4:
                name="护照";
                break;
            case 5:
                name="驾照";
                break;
            case 6:
                name="行驶证";
                break;
            case 7:
                name="房产证";
                break;
            case 8:
                name="营业执照";
                break;
            case 9:
                name="结婚证";
                break;
            case 10:
                name="残疾人证";
                break;
            default:
                break;
        }

        return name;
    }

    //获取文件图标
    public static int getDocumentIcon(int type) {
        // Codes 106–111 each get a dedicated conversion icon. Every other code, including the PDF
        // tools 100–105, 112 and 113 and the feature codes 1–13, falls to the generic file_pdf_1.
        // For example, 103 gives file_pdf_1 and 109 gives file_word_pdf.
        int res;
        switch (type){
            case 106:
                res=R.drawable.file_pdf_word;
                break;
            case 107:
                res=R.drawable.file_pdf_excel;
                break;
            case 108:
                res=R.drawable.file_pdf_ppt;
                break;
            case 109:
                res=R.drawable.file_word_pdf;
                break;
            case 110:
                res=R.drawable.file_excel_pdf;
                break;
            case 111:
                res=R.drawable.file_ppt_pdf;
                break;
            default:
                res=R.drawable.file_pdf_1;
                break;
        }

        return res;
    }

    /**
     * 根据work_type返回对应的类型名称
     * @return
     * @param work_type
     */
    public static String getWorkTypeName(int work_type) {
        // Codes 1–13 label the scanning and recognition features, and 100–113 label the PDF tools.
        // 100–111 are the same codes passed to ToolBean in the tool lists. The default branch
        // means any other code, including 0, gets the generic 扫描 label, never an empty string.
        String category_name="";
        switch (work_type){
            case 1:
                category_name="文件扫描";
                break;
            case 2:
                category_name="文字识别";
                break;
            case 3:
                category_name="表格识别";
                break;
            case 4:
                category_name="证件扫描";
                break;
            case 5:
                category_name="拍照翻译";
                break;
            case 6:
                category_name="PDF";
                break;
            case 7:
                category_name="拼图";
                break;
            case 8:
                category_name="手写识别";
                break;
            case 9:
                category_name="长图";
                break;
            case 10:
                category_name="证件照";
                break;
            case 11:
                category_name="老照片修复";
                break;
            case 12:
                category_name="图片转Word";
                break;
            case 13:
                category_name="拍试卷";
                break;
            case 100:
                category_name="PDF转图片";
                break;
            case 101:
                category_name="PDF输出长图";
                break;
            case 102:
                category_name="图片转PDF";
                break;
            case 103:
                category_name="PDF瘦身";
                break;
            case 104:
                category_name="PDF合并";
                break;
            case 105:
                category_name="PDF提取";
                break;
            case 106:
                category_name="PDF转Word";
                break;
            case 107:
                category_name="PDF转Excel";
                break;
            case 108:
                category_name="PDF转PPT";
                break;
            case 109:
                category_name="Word转PDF";
                break;
            case 110:
                category_name="Excel转PDF";
                break;
            case 111:
                category_name="PPT转PDF";
                break;
            case 112:
                category_name="PDF加密";
                break;
            case 113:
                category_name="PDF加水印";
                break;
            // The last branch needs no break, since control simply leaves the switch.
            default:
                category_name="扫描";
        }


        return category_name;
    }

    //判断是否是文档格式
    public static boolean isDocument(int workType){
        // true only for 103, 104 and 106–112. 100–102, 105, 113, the feature codes 1–13 and
        // anything else keep the initial false, because the switch has no default branch. For
        // example, 105 gives false and 112 gives true.
        boolean b=false;
        switch (workType){
            case 103:
            case 104:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
                b=true;
                break;
        }

        return b;
    }
}
