/*
 * Holds the app's shared static state and helpers. It defines storage paths under external
 * storage, intent and preference keys, request codes, and mutable fields such as the user id,
 * server addresses and city models, which other code reads and writes directly. Login goes through
 * setUser: it converts the server addresses, saves the account, writes the addresses into
 * HttpAPI's static fields by reflection, copies the id and avatar back into statics, then opens
 * the home page. Small helpers cache times and profile data in the "lkshare" preferences, while
 * the account and password sit in a preferences file named after the package.
 */
package com.zenbeno.lvka.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.HotAddress;
import com.zenbeno.lvka.entity.User;
import com.zenbeno.lvka.entity.UserConfig;
import com.zenbeno.lvka.entity.cities.CityModel;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.HomePagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * Root folder on external storage; the image, cache and db paths below are subfolders of it,
     * and all are computed once when the class loads.
     */
    public static String LKFile = Environment
            .getExternalStorageDirectory()
            + "/lvka";
    public static String LKImageFile = Environment
            .getExternalStorageDirectory()
            + "/lvka/image";
    public static String LKImageFileCache = Environment
            .getExternalStorageDirectory()
            + "/lvka/imageCache";
    public static String LKDB = Environment
            .getExternalStorageDirectory()
            + "/lvka/db";
    /**
     * Filled by setUser from the stored preference after login; before that it keeps its initial
     * value.
     */
    public static String userId = "";// 用户ID
    public static String appServer = "";// appsever

    public static String fileServer = "";// 文件服务器

    public static String userHeanPath = "";// 头像
    public static String nickName = "";
    public static String APPKEY = "YOUR_APP_KEY";
    public static String APPSECRET = "YOUR_APP_SECRET";
    public static int ISVIP = 2;

    public static String POI_USER_CREATE_TAG = "puct";
    public static int POI_USER_SELECT_TAG_MAX_COUNT = 3;

    public static final int INDEX = 1;

    public static String KEY_POI_FILE_TYPE = "kpft";
    // 选择的足迹照片
    public static int POI_FILE_TYPE_IMG = 2;
    // 选择的足迹视频
    public static int POI_FILE_TYPE_VIDEO = 3;

    // create 创建新的poi  sign 打卡poi
    public static String KEY_POI_ADDRESS_OR_SIGN = "kpaors";
    public static int POI_CREATE_ADDRESS = 101;
    public static int POI_SIGN_ADDRESS = 102;
    /**
     * Starts in create mode (101); as a plain mutable static it keeps whichever of the two values
     * was last assigned for the rest of the process.
     */
    public static int POI_TYPE_CREATE_OR_SIGN = POI_CREATE_ADDRESS;

    // 进入评论页面时传入的值
    public static String KEY_COMMENT_YW_TYPE = "key_comment_yw_type";
    // 业务id
    public static String KEY_COMMENT_YW_ID = "key_comment_yw_id";
    // 创建用户ID
    public static String KEY_COMMENT_CREATE_USER_ID = "key_comment_create_userid";

    // 其他地方一些业务id
    public static String KEY_YW_ID = "key_yw_id";

    /**
     * Four skill lines; strings1 below also has four entries, so both accept indices 0 to 3.
     */
    public static String[] strings = {"技能：成员管理,召开party。", "技能：身怀摄影绝技，优先展示上传照片",
            "技能：调性玩家，城市玩乐了如指掌，无论大众小众地点如数家珍。", "技能：颜值爆表，身材高冷，行走天下靠脸说话。"};

    public static String[] strings1 = {"职责：解答响应部落成员要求，团结部落成员，领导本部落发展壮大。",
            "职责：响应部落男神女神约拍约饭请求，做个安静的花美男。",
            "职责：响应部落男神女神约游约伴请求，做个套路的城市人。",
            "职责：响应部落粉丝约饭约趴聚会请求，做个靠脸吃饭的美少女。"};

    /**
     * 是否输出调试日志
     */
    public static final boolean DEBUG = false;
    public static final String CHINA = "中国";

    /**
     * Location defaults: country starts as CHINA and city as 北京市, with province empty; any code
     * may overwrite them.
     */
    public static String COUNTRY = CHINA;
    public static String PROVINCE = "";
    public static String CITY = "北京市";
    // 实际群组所在城市
    public static String CITY_New = "北京市";
    // 用户当前所在城市模型
    public static CityModel CurrentCity = new CityModel();
    // 正在操作(具体业务)城市模型
    public static CityModel ExerciseCity = new CityModel();
    /**
     * 标记当前城市是否已被点亮
     */
    public static int IS_LIGHTED_CURRENT_CITY = 0; // 1已点亮过，0未亮过

    public static String KEY_LOCATION_SUCCESS = "location_success";
    // 城市选择后的arg1返回code
    public static final int CODE_CITY_SELECT = 99;
    // 获取poi标签类型
    public static final int CODE_GET_POI_ATTRIBUTE = 11;
    // 获取poi标签值
    public static final int CODE_GET_POI_ADDRESS = 12;
    /**
     * Follows the other POI request codes (11, 12) and differs from CODE_CITY_SELECT (99), so a
     * handler can tell the results apart.
     */
    public static final int CODE_POI_TAG_SAVE = 13;

    // 当前poi地址key
    public final static String POI_ADDRESS = "poi_address";
    // 用户所选poi地址
    public final static String POI_USER_SELECT_ADDRESS = "poi_user_select_address";
    // 用户所选poi地址id
    public static String POI_USER_SELECT_ADDRESS_ID;
    // poi标签类型
    public final static String POI_ATTRIBUTE = "poi_attribute";
    // poi标签图片
    public final static String POI_TAG_IMG = "poi_tag_img";
    // 当前点亮城市poi地址
    public static PoiAddress address = null;

    // 粉丝数
    public static int fensiCount = 0;

    /**
     * Unlike the lvka paths above, this one is built from the absolute form of the storage
     * directory and points outside the lvka folder.
     */
    public static String path = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/pictures";

    /**
     * 清空用户缓存图片
     */
    public static void deleteALllImg() {
        // listFiles returns null when the folder is missing or is not a directory, hence the early
        // return; only the folder's direct entries are deleted.
        File file = new File(LKImageFile);
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Each path is logged before its delete call.
            Logs.i(f.getAbsolutePath());
            f.delete();
        }
    }

    /**
     * 缓存用户信息并进入首页
     *
     * @param userConfig
     * @param context
     */
    public static void setUser(UserConfig userConfig, Activity context) {
        try {
            // Each address is decoded, its plus signs replaced, then URL-encoded as UTF-8; this
            // encoded form is what gets saved and pushed into HttpAPI below. If encoding throws on
            // the first line, the second is skipped and the addresses keep the values they came
            // with.
            userConfig.setAppServer(URLEncoder.encode(Des3.decode(userConfig.getAppServer()).replace("+","2B%"), "utf-8"));
            userConfig.setFileServer(URLEncoder.encode(Des3.decode(userConfig.getFileServer()).replace("+","2B%"), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reports the signed-in user id to the analytics agent before anything is stored.
        MobclickAgent.onProfileSignIn(userConfig.getUserid());
        SharedPreferenceUtil.setParam(context, "username", userConfig.getUsername());
        SharedPreferenceUtil.setParam(context, "userHeanPath", userConfig.getHeadpath());
        SharedPreferenceUtil.setParam(context, "userid", userConfig.getUserid());
        SharedPreferenceUtil.setParam(context, "pwd", userConfig.getPassword());
        SharedPreferenceUtil.setParam(context, "isfrist", false);
        SharedPreferenceUtil.setParam(context, "appServer", userConfig.getAppServer());
        SharedPreferenceUtil.setParam(context, "fileServer", userConfig.getFileServer());
        String http = userConfig.getAppServer();
        String image = userConfig.getFileServer();
        try {
            // Writes the stored addresses into HttpAPI's HTTP and IMAGE statics; any reflection
            // failure is only printed, and login still goes on to the home page.
            setFinalStatic(HttpAPI.class.getField("HTTP"), http);
            setFinalStatic(HttpAPI.class.getField("IMAGE"), image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the id and avatar back from preferences rather than from userConfig, so the
        // statics match what was just saved.
        userId = SharedPreferenceUtil.getParam(context, "userid", "").toString();
        userHeanPath = SharedPreferenceUtil.getParam(context, "userHeanPath", "").toString();
        Intent intent = new Intent(context, HomePagerActivity.class);// 去首页
        context.startActivity(intent);
        // Finishing the calling activity removes it from the back stack, so pressing Back on the
        // home page does not return to it.
        context.finish();
    }

    // 通过反射去掉final修饰后改写静态字段的值
    static void setFinalStatic(Field field, Object newValue) throws Exception {
        field.setAccessible(true);
        // Clears the FINAL bit in the Field object's private modifiers value so that the following
        // set is allowed; the null target means only static fields can be written this way.
        Field modifiersField = Field.class.getDeclaredField("modifiers");
        modifiersField.setAccessible(true);
        modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
        field.set(null, newValue);
    }

    // 保存首页推荐时间到本地
    public static long getHpTime(Context context) {
        // Returns 0 when no time has been cached yet; cacheHpTime writes the same "time" key.
        return context.getSharedPreferences("lkshare",
                Context.MODE_PRIVATE).getLong("time", 0);
    }

    public static void cacheHpTime(Context context, long time) {
        SharedPreferences.Editor e = context.getSharedPreferences("lkshare",
                Context.MODE_PRIVATE).edit();
        e.putLong("time", time);
        // commit writes to disk synchronously on the calling thread.
        e.commit();
    }

    // 保存用户最后一次打招呼时间到本地
    public static long getGreetTime(Context context, String userid) {
        // The key is the user id plus "greet", so id 42 gives "42greet" and each user keeps their
        // own time; the result is 0 if nothing was cached.
        return context.getSharedPreferences("lkshare",
                Context.MODE_PRIVATE).getLong(userid + "greet", 0);
    }

    public static void cacheGreetTime(Context context, long time, String userid) {
        SharedPreferences.Editor e = context.getSharedPreferences("lkshare",
                Context.MODE_PRIVATE).edit();
        e.putLong(userid + "greet", time);
        e.commit();
    }

    // 保存攻略详情最后一次访问时间
    public static String getMeetTime(Context context, String userid) {
        // Uses the same per-user key scheme with a "meet" suffix, but the value is stored as a
        // string, so the default is an empty string instead of 0.
        return context.getSharedPreferences("lkshare",
                Context.MODE_PRIVATE).getString(userid + "meet", "");
    }

    public static void cacheMeetTime(Context context, String time, String userid) {
        SharedPreferences.Editor e = context.getSharedPreferences("lkshare",
                Context.MODE_PRIVATE).edit();
        e.putString(userid + "meet", time);
        e.commit();
    }

    /**
     * 获取缓存的用户信息
     */
    public static User getCachedUserInfo(Context context) {
        // Values that were never cached come back as empty strings, not null.
        User user = new User();
        String img = context.getSharedPreferences(
                "lkshare",
                Context.MODE_PRIVATE).getString("user_head", "");
        String username = context.getSharedPreferences(
                "lkshare",
                Context.MODE_PRIVATE).getString("user_name", "");
        user.setHeadimgPath(img);
        user.setNickname(username);
        return user;
    }

    /**
     * 保存用户信息
     *
     * @param context
     * @param user
     */
    public static void cacheUserInfo(Context context, User user) {
        SharedPreferences.Editor e = context.getSharedPreferences(
                "lkshare",
                Context.MODE_PRIVATE).edit();
        // Null or empty values are skipped instead of written, so an earlier cached head image or
        // nickname stays in place.
        if (user.getHeadimgPath() != null && !user.getHeadimgPath().equals(""))
            e.putString("user_head", user.getHeadimgPath());
        if (user.getNickname() != null && !user.getNickname().equals(""))
            e.putString("user_name", user.getNickname());
        e.commit();
    }

    /**
     * 获取缓存的用户账号、密码
     */
    public static User getCachedUserPsw(Context context) {
        User user = new User();
        // Account data lives in a preferences file named after the package, not in "lkshare", and
        // is read through the app instance rather than through the passed context's name.
        String username = context.getSharedPreferences(
                LKApp.getInstance().getPackageName(),
                Context.MODE_PRIVATE).getString("user_number", "");
        String password = context.getSharedPreferences(
                LKApp.getInstance().getPackageName(),
                Context.MODE_PRIVATE).getString("user_psw", "");
        user.setUsername(username);
        user.setPassword(password);
        return user;
    }

    /**
     * 保存用户账号、密码
     *
     * @param context
     * @param user
     */
    public static void cacheUserPsw(Context context, User user) {
        SharedPreferences.Editor e = context.getSharedPreferences(
                LKApp.getInstance().getPackageName(),
                Context.MODE_PRIVATE).edit();
        // Same skip rule as cacheUserInfo: empty values leave the earlier saved account or
        // password unchanged.
        if (!StringUtils.isEmpty(user.getUsername()))
            e.putString("user_number", user.getUsername());
        if (!StringUtils.isEmpty(user.getPassword()))
            e.putString("user_psw", user.getPassword());
        e.commit();
    }

    /***
     * 路咖备忘录相关信息
     *
     */

    public static final String noteUrlBefore = "/upload/system/notes/style/";// 备忘录背景文件夹
    /**
     * The path ends with a slash so a file name can be appended directly; the sticker path below
     * follows the same rule.
     */
    public static final String notefontPath = Environment
            .getExternalStorageDirectory().getAbsoluteFile()
            + "/lvka/notestyle/font/";// 字体保存地址(外部存储)

    public static final String notestickerPath = Environment
            .getExternalStorageDirectory()
            .getAbsoluteFile()
            + "/lvka/notestyle/sticker/";// 贴画保存地址(外部存储)
    // 备忘录 ------END

    public static List<HotAddress> getHotDatas() {

        // Builds a new list on every call, so callers may change their copy. It has twelve entries
        // in fixed order: the hot entry with an empty code, three entries with word codes, then
        // eight entries with six-digit codes.
        List<HotAddress> hotaddresses = new ArrayList<>();

        HotAddress addressHot = new HotAddress();
        addressHot.setDesc("热门");
        addressHot.setItemCode("");
        addressHot.setImg(R.drawable.btn_categary_hot);
        hotaddresses.add(addressHot);

        HotAddress addressNew = new HotAddress();
        addressNew.setDesc("最新");
        addressNew.setItemCode("new");
        addressNew.setImg(R.drawable.btn_categary_new);
        hotaddresses.add(addressNew);

        HotAddress addressTop = new HotAddress();
        addressTop.setDesc("推荐");
        addressTop.setItemCode("isTop");
        addressTop.setImg(R.drawable.btn_categary_recommand);
        hotaddresses.add(addressTop);

        HotAddress addressNearBy = new HotAddress();
        addressNearBy.setDesc("附近");
        addressNearBy.setItemCode("nearby");
        addressNearBy.setImg(R.drawable.btn_categary_nearby);
        hotaddresses.add(addressNearBy);

        HotAddress addressCoffee = new HotAddress();
        addressCoffee.setDesc("咖啡");
        addressCoffee.setItemCode("001003");
        addressCoffee.setImg(R.drawable.btn_categary_coffee);
        hotaddresses.add(addressCoffee);

        HotAddress addressShop = new HotAddress();
        addressShop.setDesc("购物");
        addressShop.setItemCode("001002");
        addressShop.setImg(R.drawable.btn_categary_shop);
        hotaddresses.add(addressShop);

        HotAddress addressFame = new HotAddress();
        addressFame.setDesc("古迹");
        addressFame.setItemCode("001008");
        addressFame.setImg(R.drawable.btn_categary_fame);
        hotaddresses.add(addressFame);

        HotAddress addressFood = new HotAddress();
        addressFood.setDesc("美食");
        addressFood.setItemCode("001001");
        addressFood.setImg(R.drawable.btn_categary_food);
        hotaddresses.add(addressFood);

        HotAddress addresswenyi = new HotAddress();
        addresswenyi.setDesc("文艺");
        addresswenyi.setItemCode("001005");
        addresswenyi.setImg(R.drawable.btn_categary_art);
        hotaddresses.add(addresswenyi);

        HotAddress addressOutdoor = new HotAddress();
        addressOutdoor.setDesc("户外");
        addressOutdoor.setItemCode("001006");
        addressOutdoor.setImg(R.drawable.btn_categary_outdoor);
        hotaddresses.add(addressOutdoor);

        HotAddress addressHotel = new HotAddress();
        addressHotel.setDesc("住宿");
        addressHotel.setItemCode("001007");
        addressHotel.setImg(R.drawable.btn_categary_hotel);
        hotaddresses.add(addressHotel);

        HotAddress addressBeer = new HotAddress();
        addressBeer.setDesc("酒吧");
        addressBeer.setItemCode("001004");
        addressBeer.setImg(R.drawable.btn_categary_beer_bar);
        hotaddresses.add(addressBeer);
        return hotaddresses;
    }

}
