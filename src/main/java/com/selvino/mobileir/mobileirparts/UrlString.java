package com.selvino.mobileir.mobileirparts;

public class UrlString {
    // host:port of the app's server; the system property app.server.address points runs at another one
    public static final String IP_PORT = System.getProperty("app.server.address", "api.thermal.example:80");
    /**
     * Splits at the last colon, so the default "api.thermal.example:80" gives IP
     * "api.thermal.example". A value with no colon makes lastIndexOf return -1 and substring(0,
     * -1) throws, which fails class initialization.
     */
    public static final String IP = IP_PORT.substring(0, IP_PORT.lastIndexOf(':'));
    /**
     * Everything after the last colon, "80" for the default value; it stays a String and is not
     * checked to be numeric.
     */
    public static final String PORT = IP_PORT.substring(IP_PORT.lastIndexOf(':') + 1);
    /**
     * Does not use IP_PORT, so the server property leaves thumbnail fetches unchanged.
     */
    public static final String urlThumbGet = "http://thumbs.example/";
    /**
     * Base for fetching a file; callers append the file's identifier after the trailing slash.
     */
    public static final String urlGet = "http://" + IP_PORT + "/files/get/";
    public static final String REGISTER = "http://" + IP_PORT + "/v1/user/login";
    public static final String Upload = "http://" + IP_PORT + "/files/upload";
    public static final String Send_Phone_Code = "http://" + IP_PORT + "/v1/user/checkcode";
    public static final String Check_Phone_Register = "http://" + IP_PORT + "/v1/user/checkusername";   // 验证手机号是否被注册
    public static final String PhoneNumber_Register = "http://" + IP_PORT + "/v1/user/registerbyphone"; // 手机注册
    public static final String Check_mail_Register = "http://" + IP_PORT + "/v1/user/checkemailname";   // 验证邮箱是否被注册
    public static final String Mail_Register = "http://" + IP_PORT + "/v1/user/registerbyemail";        // 邮箱注册
    public static final String Get_options = "http://" + IP_PORT + "/v1/user/get_options";              // 获取资讯的选好的分类
    public static final String Save_options = "http://" + IP_PORT + "/v1/user/save_options";            // 保存选好的分类
    public static final String Post_view = "http://" + IP_PORT + "/v1/post/post_view";
    public static final String Post_hot = "http://" + IP_PORT + "/v1/post/post/hot";                      // 热门
    public static final String Post_new = "http://" + IP_PORT + "/v1/post/post_new";                      // 最新页
    public static final String ChangePassword = "http://" + IP_PORT + "/v1/user/accountretrievepassword";             // 修改密码
    public static final String Deletefile = "http://" + IP_PORT + "/v1/gallery/deletefile";             //  删除图片
    public static final String Pushfile = "http://" + IP_PORT + "/v1/gallery/pushfile";             //  推送图片
    public static final String Updateinfo = "http://" + IP_PORT + "/v1/user/updateinfo";           //  修改用户信息
    public static final String ChangePhoneNumber = "http://" + IP_PORT + "/v1/user/phonerevisePhonenumber";           //  根据手机号修改手机号
    public static final String Phoneretrievepassword = "http://" + IP_PORT + "/v1/user/phoneretrievepassword";           //  找回密码
    public static final String MailVerificationcode = "http://" + IP_PORT + "/v1/user/mailverificationcode";           //  邮箱验证码
    public static final String Mailboxretrievepassword = "http://" + IP_PORT + "/v1/user/mailboxretrievepassword";           //  找回密码 -> 邮箱修改密码
    public static final String Checkemail = "http://" + IP_PORT + "/v1/user/checkemail";           //  验证邮箱
    public static final String Getinfo = "http://" + IP_PORT + "/v1/user/getinfo";           //  获取用户基本信息
    public static final String Add = "http://" + IP_PORT + "/v1/post/add";              // 发布文章
    public static final String Remove = "http://" + IP_PORT + "/v1/post/remove";        //  删除文章
    public static final String Digg = "http://" + IP_PORT + "/v1/post/digg";              // 点赞
    public static final String Cancel_digg = "http://" + IP_PORT + "/v1/post/cancel_digg";              // 取消点赞
    public static final String Digg_list = "http://" + IP_PORT + "/v1/post/digg_list";              // 点赞列表
    public static final String Add_comment = "http://" + IP_PORT + "/v1/post/add_comment";              // 添加评论
    public static final String Remove_comment = "http://" + IP_PORT + "/v1/post/remove_comment";              // 删除评论
    public static final String Comment_list = "http://" + IP_PORT + "/v1/post/post_new";              // 评论列表
    public static final String Click = "http://" + IP_PORT + "/v1/post/post_view";              //  点击事件（阅读量）
    public static final String Gallery_List = "http://" + IP_PORT + "/v1/gallery/list";              //  图库列表
    public static final String Mathcing = "http://" + IP_PORT + "/v1/gallery/matching";              //  对比图数据


    // 阿里推送
    public static final String QueryDevicesByAccount = "http://cloudpush.aliyuncs.com/?Action=QueryDevicesByAccount";
    /**
     * The push service URLs pick their operation only through the Action query parameter and do
     * not depend on IP_PORT.
     */
    public static final String BindTag = "http://cloudpush.aliyuncs.com/?Action=BindTag";
    public static final String UnbindTag = "http://cloudpush.aliyuncs.com/?Action=UnbindTag";
    public static final String PushMessageToAndroid = "http://cloudpush.aliyuncs.com/?Action=PushMessageToAndroid";
    public static final String QueryTags = "http://cloudpush.aliyuncs.com/?Action=QueryTags";
}
