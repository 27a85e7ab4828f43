/*
 * Stores app settings and a list of user accounts in the default MMKV store. Simple keys pair one
 * setter with one getter, while the account list is kept as a single JSON array under GROUP_MAP,
 * which getDataList reads and setDataList writes. setUserInfoBean saves the current user and
 * merges it into the list through the static groupMap, keyed by phone number, so the map's
 * contents carry over between calls in the same process. removeFromListIndex and updateDataList
 * each load the stored list, change one entry and save it back.
 */
package com.ixmeto.shentongapp.app.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.ixmeto.shentongapp.app.bean.UserInfoBean;
import com.ixmeto.shentongapp.app.music.PlayQueueManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MMkvUtil {

    static final String USER_INFO = "user_info";

    public static final String DEVICEID = "deviceId";

    public static final String LEBO_NAME = "lebo_name";

    static final String LOGIN = "login";

    static final String FIRST_VIDEO = "first_video";

    static final String TOKEN = "token";

    static final String GROUP_MAP = "group_map";
    /**
     * Keyed by getTelNum() and never cleared here, so entries merged by an earlier setUserInfoBean
     * call are written again by later ones unless removeFromListIndex drops them.
     */
    static HashMap<String, UserInfoBean> groupMap = new HashMap<>();
    /**
     * Shared buffer that setUserInfoBean clears and refills before each save.
     */
    static final List<UserInfoBean> groupLis = new ArrayList<>();
    public static MMKV getMMkv() {
         return MMKV.defaultMMKV();
    }

    public static void saveToken(String token) {
        getMMkv().encode(TOKEN,token);
    }

    public static String getToken() {
        return getMMkv().decodeString(TOKEN);
    }


    public static void setDeviceid(String deviceid) {
        getMMkv().encode(DEVICEID, deviceid);
    }

    public static String getDeviceId() {
        return getMMkv().decodeString(DEVICEID, "");
    }

    public static void saveFitstVideo(Boolean first) {
        getMMkv().encode(FIRST_VIDEO, first);
    }

    public static Boolean getFirstVideo() {
        return getMMkv().decodeBool(FIRST_VIDEO);
    }

    public static int getFirst(){
        return getMMkv().decodeInt("first");
    }

    public static void isFirst(int first) {
        getMMkv().encode("first", first);
    }
    /**
     * 设置是否使用移动网络
     */
    public static void set4GChecked(Boolean check) {
        // A null argument is stored as false, the same value get4GChecked returns when the key is
        // absent.
        if (check != null) {
            MMKV.defaultMMKV().encode("4G_checked", check);
        } else {
            MMKV.defaultMMKV().encode("4G_checked", false);
        }
    }

    /**
     * 获取是否使用移动网络状态
     */
    public static Boolean get4GChecked() {
        return MMKV.defaultMMKV().decodeBool("4G_checked",false);
    }

        // 删除
    public static void removeFromListIndex(String token) {
            // 获取原来列表中的数据
            List<UserInfoBean> dataLis = getDataList(UserInfoBean.class);
            // 遍历原始列表，找到满足条件的数据的索引
            int index = -1;
            // Only the first entry whose phone number equals the argument is removed. It is also
            // dropped from groupMap so that a later setUserInfoBean does not write it back.
            for (int i = 0; i < dataLis.size(); i++) {
                if (Objects.equals(dataLis.get(i).getTelNum(), token)){
                    index = i;
                    groupMap.remove(dataLis.get(i).getTelNum());
                    break;
                }
            }

            // 删除满足条件的数据
            if (index >= 0 && index < dataLis.size()) {
                // When nothing matches, index stays -1 and the list is saved again unchanged.
                dataLis.remove(index);
            }


            LogUtil.d("removeFromListIndex ----->token----->"+token+"index---->"+index);


            // 将修改后的列表保存到 MMKV 中
            setDataList(dataLis);

    }

    /**
     * 保存用户列表
     */
    public static void setDataList(List<UserInfoBean> list) {
        // A null list leaves the stored JSON as it is, while an empty list overwrites it with an
        // empty array.
        if (list == null) {
            return;
        }
        Gson gson = new Gson();
        String jsonString = gson.toJson(list);
        LogUtil.d("setDataList ---setDataList, json:"+jsonString);
        getMMkv().encode(GROUP_MAP, jsonString);
    }

    public static <T> List<T> getDataList(Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = getMMkv().decodeString(GROUP_MAP, null);
        // With nothing stored yet, callers get an empty, mutable list.
        if (json == null) {
            return list;
        }

        Gson gson = new Gson();
        LogUtil.d("getDataList, json:" + json);
        // If the stored text is not a JSON array, or an element fails to convert, the exception is
        // only logged and the items parsed before it are returned.
        try {
            // 创建 JsonParser 实例
            JsonParser jsonParser = new JsonParser();
            // 将字符串解析为 JsonArray
            JsonArray jsonArray = jsonParser.parse(json).getAsJsonArray();
            // 遍历 JsonArray 并将每个元素解析为 T 类型
            for (JsonElement jsonElement : jsonArray) {
                T item = gson.fromJson(jsonElement, cls);
                list.add(item);
            }
        }catch (Exception e){
            LogUtil.d("Exception : "+e.getMessage());
        }
        return list;
    }

    public static Boolean getLogin() {
        return getMMkv().decodeBool(LOGIN);
    }

    public static UserInfoBean getUserInfo() {
        return getMMkv().decodeParcelable(USER_INFO, UserInfoBean.class);
    }

    public static void setUserInfoBean(UserInfoBean userInfoBean) {

        // Entries saved earlier are merged into groupMap first, so saving one user does not lose
        // the others.
        List<UserInfoBean> list = getDataList(UserInfoBean.class);

        for (UserInfoBean saved:list){
            groupMap.put(saved.getTelNum(),saved);
        }

        groupLis.clear();
        
        getMMkv().encode(USER_INFO, userInfoBean);

        LogUtil.d("setUserInfoBean ---MMKV ——————》"+ userInfoBean.getToken());

        // Putting the current user last replaces any saved entry with the same phone number. The
        // saved order then follows HashMap iteration, not insertion order.
        groupMap.put(userInfoBean.getTelNum(),userInfoBean);
        for (Map.Entry<String, UserInfoBean> entry : groupMap.entrySet()) {

            LogUtil.d("setUserInfoBean ---MMKV Map——————》"+ entry.getKey() + entry.getValue().toString());
            groupLis.add(entry.getValue());
        }

        setDataList(groupLis);
    }

    public static void saveLogin(Boolean isLogin) {
        getMMkv().encode(LOGIN, isLogin);
    }

    //保存播放模式 单曲播放/列表播放/循环播放
    public static void savePlayMode() {
        // The mode is kept as its int index and restored through PlayQueueManager.setModeIndex. A
        // missing key decodes as 0.
        getMMkv().encode("playMode", PlayQueueManager.getModeIndex());
    }

    //获取播放模式 单曲播放/列表播放/循环播放
    public static void getPlayMode() {
        getMMkv().decodeInt("playMode");
        PlayQueueManager.setModeIndex(getMMkv().decodeInt("playMode"));
    }

    //保存当前播放的歌曲的进度
    public static void savePlayCurrentPosition(long positon) {
        getMMkv().encode("position", positon);
    }

    public static long getPlayCurrentPosition() {
        // Returns 0 when no position has been saved.
        return getMMkv().decodeLong("position");
    }


    //保存当前播放的歌曲的索引
    public static void savePlayPosition(int positon) {
        getMMkv().encode("playPos", positon);
    }

    public static int getPlayPosition() {
        return getMMkv().decodeInt("playPos");
    }


    public static void updateDataList(UserInfoBean userInfoBean) {

        // 获取原来列表中的数据
        List<UserInfoBean> dataLis = getDataList(UserInfoBean.class);
        // 遍历原始列表，找到满足条件的数据的索引
        int index = -1;
        for (int i = 0; i < dataLis.size(); i++) {
            // Entries are matched by phone number only, not by token or userId.
            if (Objects.equals(dataLis.get(i).getTelNum(), userInfoBean.getTelNum())){
                index = i;
                break;
            }
        }

        // 修改满足条件的数据
        if (index >= 0 && index < dataLis.size()) {

            // The stored entry is overwritten field by field. If no stored entry has that phone
            // number, nothing is saved.
            UserInfoBean item = dataLis.get(index);
            item.setBirth(userInfoBean.getBirth());
            item.setName(userInfoBean.getName());
            item.setSex(userInfoBean.getSex());
            item.setCurrentClass(userInfoBean.getCurrentClass());
            item.setPayed(userInfoBean.getPayed());
            item.setHeadImgUrl(userInfoBean.getHeadImgUrl());
            item.setToken(userInfoBean.getToken());
            item.setTelNum(userInfoBean.getTelNum());
            item.setUserId(userInfoBean.getUserId());

            LogUtil.d("updateDataList ---updateDataList, userInfo:"+ item.getToken());

        // This also stores the updated entry under USER_INFO, making it the current user, and
        // rewrites the whole list through groupMap.
        setUserInfoBean(item);

        }
    }
}
