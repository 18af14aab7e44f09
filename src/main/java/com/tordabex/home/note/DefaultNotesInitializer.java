/*
 * Seeds the private-notes store with a fixed set of built-in notes whose language follows the
 * device locale, and seeds them again when the stored version or language no longer matches. The
 * public entry point, ensureDefaultNotes, compares a version number and a language code kept in a
 * private SharedPreferences file against the current values. On a mismatch it hands the work to a
 * background thread. That task first passes every known built-in title, in both languages, to the
 * note DAO's deleteByTitle, then inserts the Chinese or the English set, and only then records
 * version 5 and the language. The title arrays and the titles set on the inserted notes must stay
 * in step, because cleanup works only from the arrays.
 */
package com.tordabex.home.note;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tordabex.home.dao.PrivateNote;
import com.tordabex.home.dao.PrivateNoteDao;
import com.tordabex.home.dao.base.BaseRoomDatabase;

import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * 默认笔记初始化器
 * 在备忘录中插入默认笔记，根据手机语言显示对应语言
 * 中文用户看到中文，非中文用户看到英文版本
 * 通过 SharedPreferences 记录版本和语言，版本过低或语言变化时重新插入
 */
public class DefaultNotesInitializer {
    /**
     * Tag shared by every Log call here, so messages from the check, the cleanup and each insert
     * can be filtered together.
     */
    private static final String TAG = "DefaultNotesInit";
    /**
     * Name of the preferences file that holds the seeding state. The check in ensureDefaultNotes
     * reads only this file and never queries the note database, so deleting the notes by hand does
     * not bring them back until the version or the language changes.
     */
    private static final String PREFS_NAME = "default_notes_prefs";
    /**
     * Key for the version number last seeded. An absent key reads as 0, which is below the current
     * version 5, so a first run always seeds.
     */
    private static final String KEY_NOTES_VERSION = "notes_version";
    /**
     * Key for the language code last seeded, which is always "zh" or "en" once written. An absent
     * key reads as an empty string, which equals neither code, so it also forces seeding.
     */
    private static final String KEY_LANGUAGE = "notes_language";
    
    // 中文笔记标题列表（用于清理）
    private static final String[] CHINESE_NOTE_TITLES = {
        "恋爱365天日记 · 第1天",
        "巧查手机暗藏秘密（全网最全整理版）",
        "最新手机反监控终极自查与防范手册"
    };
    
    // 英文笔记标题列表（用于清理）
    private static final String[] ENGLISH_NOTE_TITLES = {
        "365 Days of Love · Day 1",
        "How to Uncover Hidden Secrets on a Phone (The Most Comprehensive Guide)",
        "The Ultimate Guide to Self-Checking and Protection Against Mobile Surveillance",
        "The Shadow Lead Vocalist",
        "The Dragon and the Princess",
        "The Wrong Kind of Right"
    };

    /**
     * 清除所有默认笔记（按中英文标题匹配）
     */
    private static void clearDefaultNotes(Context context) {
        // The DAO comes from the database singleton on whatever thread calls this method. The only
        // caller is insertDefaultNotesAndSave, which runs inside the executor task.
        PrivateNoteDao dao = BaseRoomDatabase.getInstance(context).getPrivateNoteDao();
        // A single try wraps both loops. If any one delete throws, every remaining title is
        // skipped, in this array and in the next, and the error is only logged. The caller carries
        // on with inserting and with recording the version either way.
        try {
            // 清除中文笔记
            for (String title : CHINESE_NOTE_TITLES) {
                // Chinese titles are passed for deletion even on an English device. After a switch
                // from Chinese to English, the earlier Chinese set is therefore targeted before
                // the English set goes in, and the reverse holds for the English loop.
                dao.deleteByTitle(title);
            }
            // 清除英文笔记
            for (String title : ENGLISH_NOTE_TITLES) {
                // Every entry of the English array is passed on every run, whatever the locale.
                // Any note, including one the user wrote, whose title is exactly one of these
                // strings is handed to deleteByTitle in the same way as a seeded note.
                dao.deleteByTitle(title);
            }
            // Logged only when every deleteByTitle call returned without throwing.
            Log.d(TAG, "Default notes cleared");
        } catch (Exception e) {
            // The exception is swallowed and nothing is returned, so insertDefaultNotesAndSave
            // cannot tell a partial cleanup from a full one and always proceeds to insertion.
            Log.e(TAG, "Failed to clear default notes", e);
        }
    }

    /** 获取当前语言 */
    private static String getLanguageCode() {
        // getLanguage() returns only the lowercase language part of the default locale. zh-CN,
        // zh-TW and zh-HK all give "zh", while fr-FR gives "fr". Every value other than "zh"
        // collapses to "en", so only two codes are ever stored. A move between two non-Chinese
        // languages, such as fr to de, leaves the code at "en" and does not cause a reseed.
        String lang = Locale.getDefault().getLanguage();
        // zh 用中文，其他用英文
        return "zh".equals(lang) ? "zh" : "en";
    }

    /**
     * Cheap on the calling thread: it reads two preference values and the locale, and sends all
     * database work to a background thread. It returns before seeding has started or finished, so
     * callers cannot rely on the notes being present as soon as it returns.
     */
    public static void ensureDefaultNotes(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only. Within one process, Android hands
        // back the same SharedPreferences object for the same name, so the background task writes
        // to the instance that later calls will read.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 when nothing has been saved yet, for example on first launch or after the app's data
        // is cleared.
        int localVersion = prefs.getInt(KEY_NOTES_VERSION, 0);
        // An empty string when nothing has been saved yet. It can never match the computed code,
        // so the language test fails on first launch.
        String localLanguage = prefs.getString(KEY_LANGUAGE, "");
        // Computed once here and captured by the task. The code saved at the end is this value,
        // not one read again when the task runs.
        String currentLanguage = getLanguageCode();
        
        // 当前版本（语言变化时也重新插入）
        final int CURRENT_VERSION = 5;

        // Seeding is skipped only when both tests pass. Fresh install: 0 and "" on a zh device
        // gives false, so seeding runs. Locale changed: 5 and "en" on a zh device gives false,
        // because the codes differ. Up to date: 5 and "zh" on a zh device gives true, and nothing
        // happens. A stored 6 would also count as current, because the version test is >= and not
        // ==.
        boolean notesExist = localVersion >= CURRENT_VERSION && currentLanguage.equals(localLanguage);

        // The preferences change only at the very end of the background task. A second call made
        // before that task finishes still sees the old values and schedules another run of cleanup
        // and insertion.
        if (!notesExist) {
            // Each call that needs seeding builds a new single-thread executor and gives it one
            // task, so the database work runs off the caller's thread. The lambda captures
            // context, prefs and currentLanguage and uses them from that thread.
            Executors.newSingleThreadExecutor().execute(() -> 
                insertDefaultNotesAndSave(context, prefs, currentLanguage)
            );
        }
    }

    /** 根据语言插入笔记 */
    private static void insertNotesForLocale(Context context) {
        // The default locale is read again inside the background task, instead of using the code
        // captured in ensureDefaultNotes. Both tests compare against "zh", so they agree unless
        // the locale changes between scheduling and running.
        if (isChineseLocale()) {
            // The Chinese path inserts two notes, at offsets of one and two seconds before its
            // base time.
            insertChineseNotes(context);
        } else {
            // Every non-Chinese language gets the six English notes, matching the "en" code that
            // getLanguageCode stores for the same locales.
            insertEnglishNotes(context);
        }
    }

    /** 
     * 中文版笔记内容
     */
    private static void insertChineseNotes(Context context) {
        // The same singleton DAO that cleanup uses. This method is reached only through
        // insertNotesForLocale inside the executor task, so these inserts run on that thread.
        PrivateNoteDao dao = BaseRoomDatabase.getInstance(context).getPrivateNoteDao();
        // The clock is read once, so each note's time is an exact offset from the same instant.
        // With currentTime = 1,000,000 the two notes here get 999,000 and 998,000, whatever the
        // time each insert takes.
        long currentTime = System.currentTimeMillis();

        // 第2条笔记
        try {
            // Each note is built and inserted inside its own try. A failure on this one is logged,
            // and the next note is still attempted.
            PrivateNote note = new PrivateNote();
            // Must stay identical to the second entry of CHINESE_NOTE_TITLES. clearDefaultNotes
            // passes only the array strings to deleteByTitle, so a title changed here and not in
            // the array would not be passed on the next reseed.
            note.setTitle("巧查手机暗藏秘密（全网最全整理版）");
            // The body is built only from string literals joined with +, so Java folds it into a
            // single constant at compile time. Line breaks are \n, and \n\n separates sections.
            note.setContent("核心提示：电子数据具有不可磨灭的残留特性。很多你以为删除的信息，其实都以缓存、日志或索引的形式深藏在系统底层，这是一场数据还原的游戏。\n\n" +
                    "一、系统层：无法销毁的底层日志（核心铁证）\n" +
                    "这类数据由操作系统内核直接记录，属于最高优先级的「原始档案」，普通删除无法撼动。\n\n" +
                    "1. 地图时间轴：全方位行踪记录仪\n" +
                    "深度排查：\n" +
                    "iOS：打开「地图」-> 点击底部「记录」图标 -> 查看历史记录。支持按日期维度查看行进路线。\n" +
                    "Android：打开「谷歌地图」或自带地图 APP -> 点击头像 -> 时间轴。\n" +
                    "怎么看有没有秘密：\n" +
                    "异常时段：核对工作日、深夜、凌晨是否出现在非居住地或非工作场所。\n" +
                    "停留细节：查看是否有在酒店、洗浴中心、高档会所等特殊场所的长时间停留记录。\n" +
                    "跨设备验证：检查 iPad、车载系统是否有同步的位置记录，防止利用云端销毁痕迹。\n\n" +
                    "2. Wi-Fi 连接历史：暴露常去地点网络\n" +
                    "深度排查：\n" +
                    "iOS：设置 -> WLAN -> 点击已连接网络旁的「i」-> 关闭「此网络」后重新打开，查看下方的旧网络列表。\n" +
                    "Android：设置 -> WLAN / 网络 -> 已保存的网络。\n" +
                    "怎么看有没有秘密：\n" +
                    "地名解码：很多公共场所的 WiFi 名称就是地名（如「HolidayInn-8888」「KFC-Enterprise」）。\n" +
                    "高频排查：统计出现频率最高的非家庭/公司 WiFi，那是对方高频私会的场所。\n" +
                    "进阶操作：在浏览器搜索这些 WiFi 名称的 BSSID（MAC 地址），有时能定位到具体店铺或小区。\n\n" +
                    "3. 电池与耗电统计：暴露高频使用 APP\n" +
                    "深度排查：\n" +
                    "iOS：设置 -> 电池 -> 过去 24 小时/过去 10 天 -> 查看过去 7 天的耗电排行。\n" +
                    "Android：设置 -> 电池 -> 电池使用情况/耗电排行。\n" +
                    "怎么看有没有秘密：\n" +
                    "夜间异常：凌晨 2 点-6 点，如果某社交 APP 耗电排名第一，说明全程在亮屏或后台高频互动。\n" +
                    "百分比陷阱：即使总耗电低，只要屏幕使用时间异常，也是重点。\n" +
                    "应用启动频率：部分手机支持查看「应用使用时长」，统计某款私密 APP 的单日启动次数超过 50 次，绝非正常。\n\n" +
                    "4. 系统日志：最硬核的技术证据（需工具支持）\n" +
                    "深度排查：\n" +
                    "下载第三方系统工具（如 CatLog 等），查看系统事件日志。\n" +
                    "怎么看有没有秘密：\n" +
                    "搜索关键词：Notification、Share、Upload、Location。\n" +
                    "日志中会记录应用何时发起了后台上传、何时推送了通知，这是无法篡改的操作时序。\n\n" +
                    "二、社交层：微信的「藏污纳垢」逻辑\n" +
                    "微信为了流畅体验，会产生大量冗余缓存，这些缓存是寻找「不可言说关系」的关键。\n\n" +
                    "5. 微信存储空间：被遗忘的备份池\n" +
                    "深度排查：\n" +
                    "微信 -> 我 -> 设置 -> 通用 -> 存储空间 -> 管理（聊天记录）。\n" +
                    "怎么看有没有秘密：\n" +
                    "按大小排序：通常暧昧对象或大额转账的聊天记录体积较大。\n" +
                    "视频/图片专项：直接点击「视频」或「图片」分类，查看下载列表，这里的文件通常不会随聊天记录清空而自动删除。\n" +
                    "缓存清理验证：清理缓存后，如果某款 APP 的缓存数据瞬间消失，说明其正在利用微信作为文件传输中转站。\n\n" +
                    "6. 微信收藏夹：绝佳的秘密仓库\n" +
                    "深度排查：\n" +
                    "点击微信底部「我」-> 收藏。\n" +
                    "怎么看有没有秘密：\n" +
                    "图文混杂：不仅看文字，重点看图片和视频。有时为了不留下聊天记录，会把私密内容收藏在这里。\n" +
                    "标签检索：如果收藏夹里有大量带特殊表情或仅自己可见的链接，需警惕。\n\n" +
                    "7. 微信转账与红包：财务铁证\n" +
                    "深度排查：\n" +
                    "微信 -> 服务/钱包 -> 账单 -> 筛选：转账/红包。\n" +
                    "怎么看有没有秘密：\n" +
                    "备注分析：很多人转账时备注会写「房费」「礼物」「酒店」等关键词。\n" +
                    "时间对不上：核对账单日期与对方声称的「加班」「出差」时间是否吻合。\n" +
                    "隐藏账单：在账单详情中点击「常见问题」->「申请账单导出」，导出 Excel 文件核对（此操作无法伪造）。\n\n" +
                    "8. 键盘联想与输入记录：暴露潜意识\n" +
                    "深度排查：\n" +
                    "任意打开一个输入框（微信、备忘录、浏览器），开始打字。\n" +
                    "怎么看有没有秘密：\n" +
                    "高频联想：输入「W」，如果直接跳出「我想你了」「晚安宝贝」等非日常用语，说明对方经常对特定人发送。\n" +
                    "系统键盘：iOS 的「键盘」设置中查看「文本替换」，可能存 shortcut 快捷短语。\n\n" +
                    "三、多媒体层：视觉与听觉的残留\n" +
                    "视觉和听觉数据最容易被忽视，但恢复难度相对较低。\n\n" +
                    "9. 相册最近删除与隐藏相册\n" +
                    "深度排查：\n" +
                    "打开相册 -> 底部「相册」-> 拉到最下方 -> 最近删除（保留 30-40 天）。\n" +
                    "iOS 专属：在「照片」相册首页，用力下拉屏幕，出现输入框提示，验证隐藏相册。\n" +
                    "怎么看有没有秘密：\n" +
                    "查看是否有被误删又恢复的图片，通常这类图片是「见不得光」的。\n" +
                    "检查 Live 图（实况照片）和慢动作视频，有时视频比照片更具杀伤力。\n\n" +
                    "10. 语音备忘录与录音\n" +
                    "深度排查：\n" +
                    "打开系统自带「语音备忘录」。\n" +
                    "Android 用户检查录音机 APP。\n" +
                    "怎么看有没有秘密：\n" +
                    "查看是否有时长较长、命名为「录音」「123」等无意义文件名的音频。\n" +
                    "若连接过车载蓝牙或智能音箱，检查是否有云端同步的语音记录。\n\n" +
                    "11. 浏览器深层记录\n" +
                    "深度排查：\n" +
                    "打开浏览器 -> 历史记录 -> 全时间段。\n" +
                    "重点检查：百度/谷歌搜索记录、电商浏览记录、色情网站访问记录。\n" +
                    "防撤防删：即使删除了历史记录，通过搜索引擎缓存（Cache）仍能看到几天前访问过的页面标题和摘要。\n\n" +
                    "四、终极防撤防删：云端与同步\n" +
                    "如果你想找的东西对方删了手机，那一定藏在云端。\n\n" +
                    "12. iCloud/云服务同步\n" +
                    "操作：登录对方的 Apple ID/华为账号/小米账号。\n" +
                    "关键：\n" +
                    "查看备份时间，最近一次备份是否在可疑时段。\n" +
                    "检查「备忘录」「照片」「信息」的 iCloud 云盘是否开启同步。\n" +
                    "查找「查找」定位历史轨迹。\n\n" +
                    "13. 第三方云盘与同步盘\n" +
                    "操作：检查百度网盘、阿里云盘、腾讯微云。\n" +
                    "关键：\n" +
                    "查看自动备份列表，是否有自动备份了特定相册或文件夹。\n" +
                    "搜索网盘内的关键词：如「约会」「酒店」「爱」。\n\n" +
                    "技术还原小贴士\n" +
                    "数据恢复软件：如果手机已 Root/越狱，可使用 DiskDigger、FonePaw 等专业工具进行深度扫描，能找回格式化后的文件。\n" +
                    "SIM 卡与 SD 卡：别忘记检查手机插入的 SIM 卡背面（部分旧手机）或外置 SD 卡，有时数据会被转移到这里。\n" +
                    "电脑同步：检查连接过的电脑 iTunes/爱思助手备份，手机上的一切操作都可能被完整备份到电脑里。");
            // One second older than the base time. This is the same offset the English path gives
            // its second note, so notes in the same position in either set carry the same relative
            // time.
            note.setTime(currentTime - 1000);
            // If insert throws, control jumps to the catch below and this note is simply absent.
            // Nothing is rolled back, and the preference write at the end of
            // insertDefaultNotesAndSave still happens.
            dao.insert(note);
            // Reached only after insert returns, so the log confirms the call completed, not how
            // the DAO stored the row.
            Log.d(TAG, "Note 2 inserted: 巧查手机暗藏秘密（全网最全整理版）");
        } catch (Exception e) {
            // Caught per note, so the second Chinese note below is still attempted.
            Log.e(TAG, "Failed to insert note 2", e);
        }

        // 第3条笔记
        try {
            // A fresh PrivateNote instance, so no field set on the previous note carries over.
            PrivateNote note = new PrivateNote();
            // Must match the third entry of CHINESE_NOTE_TITLES word for word, for the same
            // cleanup reason as the note above.
            note.setTitle("最新手机反监控终极自查与防范手册");
            // Another constant body made of joined literals, with paragraphs separated by \n\n.
            note.setContent("一、核心认知\n" +
                    "99% 的「精准推送」是平台算法导致，并非手机被实时监听。真正的间谍软件（跟踪类软件），大多由身边人趁你不备、通过物理接触手机数分钟偷偷安装，或通过钓鱼链接、伪装应用诱导下载安装。像飞马这类高级间谍软件极难检测，但普通人常见的商业监控软件，均会在手机系统内留下明显痕迹，通过规范自查即可有效发现。\n\n" +
                    "二、异常迹象自查（出现 2 项及以上需高度警惕）\n" +
                    "手机基础运行出现明显异常，待机状态下每小时耗电 15%-25%，即便开启飞行模式，耗电速度也比平时快 20%-30%，主要因间谍软件在后台持续录音、定位、上传数据，导致 CPU 长期高负荷运行。手机闲置时机身异常发烫，尤其摄像头与处理器区域，温度较平时升高 5-8℃，说明后台存在长期活跃的恶意进程。移动数据流量无故激增，每月额外消耗 50-200MB，甚至在夜间 23 点至凌晨 5 点、WiFi 关闭状态下仍有持续流量，这类软件常趁夜间批量上传录音、照片、位置信息及聊天记录。手机运行明显卡顿，应用启动延迟超过 3 秒，频繁出现无征兆重启、自动亮屏、应用闪退等情况，均为恶意软件占用大量系统资源或与系统冲突所致。\n\n" +
                    "通话与权限使用存在异常，通话过程中频繁出现杂音、回音、点击声或间歇性延迟，每 30-60 秒出现一次则更为可疑，属于监听软件截取、转发通话内容时产生的信号干扰。手机隐私指示灯异常亮起，iPhone 顶部无故出现绿点代表相机被调用、橙点代表麦克风被启用，安卓设备状态栏也会莫名显示相机或麦克风图标，说明有应用在后台偷偷调用敏感权限。手机内出现从未主动安装的应用，且常伪装成系统服务、WiFi 助手、更新服务、简易计算器、手电筒等名称，极大概率为间谍软件伪装。微信、支付宝、云账号等平台出现陌生设备登录记录，说明监控者已获取账号信息，正在同步查看你的数据。\n\n" +
                    "系统设置与物理层面存在可疑痕迹，iPhone 在设置-通用-VPN 与设备管理中出现不明描述文件，安卓在设置-安全-设备管理员应用中出现陌生管理员权限，意味着恶意软件已获取系统深层控制权限。安卓设备的辅助功能被非官方、非安全类应用开启，该权限是间谍软件实现键盘记录、屏幕截取、远程操控的核心途径，风险极高。手机出现关机困难、关机速度缓慢、需多次操作才能关机，或频繁自动重启，说明恶意软件在阻止自身被关闭并强制后台自启。此外可留意机身物理痕迹，若 SIM 卡托存在不明划痕、松动，极少数情况下可能存在硬件级监听植入风险。\n\n" +
                    "三、分平台深度排查方法\n" +
                    "安卓设备需逐项检查全部已安装应用，重点清理名称模糊、伪装成系统工具的陌生应用并直接卸载。逐一核查相机、麦克风、定位、短信、通讯录、存储等敏感权限，关闭所有不明应用的相关授权。务必检查设备管理员权限，除官方查找手机类应用外，其余陌生管理员权限需立即禁用。同时检查辅助功能权限，非系统应用及可信安全软件外，其他应用一律关闭授权。查看电池耗电排行，定位极少使用却耗电极高的可疑应用；查看流量使用记录，重点排查后台流量异常的程序。可下载专业流量监控工具，实时查看应用联网行为，也可通过拨号代码查看手机使用统计，在文件管理器的下载目录、系统数据目录中，查找随机命名的文件夹及可疑日志文件，发现后先断网再处理。\n\n" +
                    "苹果 iPhone 设备首要排查描述文件，在设置-通用-VPN 与设备管理中，凡非工作、非学校的不明文件，需立即删除。进入隐私与安全设置，查看相机、麦克风、定位、通讯录等权限，关闭不必要授权，同时开启隐私报告，查看近 7 天内高频访问敏感数据的应用。查看电池与蜂窝数据使用情况，筛选后台活动异常、流量消耗异常的应用。进入 Apple ID 查看登录设备列表，移除所有陌生设备，也可通过网页端查看更完整的登录记录。同时检查手机是否存在越狱痕迹，查看证书信任设置中是否有未知根证书被启用，发现异常立即关闭。\n\n" +
                    "四、2026 年推荐反监控检测工具\n" +
                    "安卓设备可使用自带的 Google Play 保护功能，直接开启扫描检测恶意应用。全平台通用的专业安全软件包括 Malwarebytes、卡巴斯基、比特梵德、诺顿、ESET 等，查杀率高，可有效识别常见间谍软件。TinyCheck 可借助另一台设备分析手机网络流量，检测向可疑间谍服务器上传数据的行为。iPhone 用户可使用电脑端 iMazing 间谍软件分析工具，通过设备备份扫描，检测飞马等高级间谍软件及常规跟踪软件。安卓用户还可使用 NetGuard、GlassWire 等工具，实时监控网络连接，拦截可疑数据上传行为。需注意，顶级高级间谍软件可能绕过常规扫描，工具检测结果仅作参考，不可完全依赖。\n\n" +
                    "五、发现被监控后的应急解决方案\n" +
                    "第一步立即执行紧急隔离，马上开启飞行模式，关闭 WiFi、蓝牙、移动数据，彻底切断数据外传通道。使用另一台安全设备，快速修改所有重要账号密码，包括云账号、社交账号、支付账号、邮箱等，优先开启应用类双重认证，避免仅使用短信验证码，同时联系银行挂失银行卡，防范财产损失。\n\n" +
                    "第二步彻底清除恶意威胁，先卸载所有可疑应用，使用安全软件进行全盘深度扫描并清理检测到的威胁。最彻底的处理方式为恢复出厂设置，安卓设备在设置中找到重置选项删除所有数据，iPhone 在通用设置中选择抹掉所有内容和设置。操作前仅通过电脑手动备份照片、联系人等重要文件，切勿使用云端备份，避免恶意程序随备份恢复。重置后将设备设置为新设备，立即更新系统至最新版本，不要恢复旧备份。\n\n" +
                    "第三步处理特殊极端情况，在拨号盘输入代码查询呼叫转移状态，若存在陌生转接号码，输入对应代码取消所有转移。若怀疑遭遇飞马级高级间谍软件，或多次恢复出厂后仍有异常迹象，建议直接更换手机及新 SIM 卡。监控行为属于违法行为，情况严重时可保留截图、日志、可疑应用信息等证据，及时报警并寻求专业数字取证机构协助。\n\n" +
                    "六、长效防护方案（避免再次被监控）\n" +
                    "严格管控手机物理接触，不允许任何人在视线外长时间操作手机，设置高强度锁屏密码，开启指纹或面容识别。仅从官方应用商店下载应用，安卓设备拒绝安装来源不明的 APK 文件，iPhone 不越狱、不随意安装外部描述文件，不点击陌生链接、不扫描陌生二维码、不安装非官方插件。每月定期自查应用权限、电池耗电、流量使用情况，及时关闭非必要授权。保持手机系统及所有应用及时更新，修补已知安全漏洞。日常使用可靠的安全软件开启实时防护，连接公共网络时使用 VPN 保护网络流量，对隐私有极高需求的用户，可选用专用隐私安全系统，进一步降低被监控风险。\n\n" +
                    "七、快速判断与处置总结\n" +
                    "仅出现 1 项轻微迹象，大概率为手机老化或系统 bug，可先观察并关闭后台异常应用。出现 2 项及以上明显迹象，需立即开展深度手动排查与工具扫描。已检测出威胁或高度确认被监控，马上执行断网、改密、恢复出厂操作，优先止损。多次重置后仍存在异常，直接更换设备并报警处理。普通商业监控软件均可通过本手册方法排查干净，保持理性警惕，无需过度恐慌。");
            // Two seconds older than the base time. With a base of 1,000,000 this gives 998,000,
            // so ordered by time from newest to oldest it follows the previous note, matching
            // insertion order.
            note.setTime(currentTime - 2000);
            // Independent of the insert above. A failure here leaves the earlier Chinese note
            // stored and the version still recorded.
            dao.insert(note);
            // Reached only after this insert returns without an exception.
            Log.d(TAG, "Note 3 inserted: 最新手机反监控终极自查与防范手册");
        } catch (Exception e) {
            // Logged and swallowed, so the method always returns normally and
            // insertDefaultNotesAndSave proceeds to the preference write.
            Log.e(TAG, "Failed to insert note 3", e);
        }
    }

    /** 判断是否中文环境 */
    private static boolean isChineseLocale() {
        // Same extraction as getLanguageCode, so every Chinese region variant reports "zh" here
        // too.
        String lang = Locale.getDefault().getLanguage();
        // True only for the exact lowercase "zh". This matches the test in getLanguageCode, so the
        // note set chosen and the code saved describe the same language.
        return "zh".equals(lang);
    }

    /** 
     * 清除旧的默认笔记，按当前语言重新插入，并记录版本和语言
     */
    private static void insertDefaultNotesAndSave(Context context, SharedPreferences prefs, String language) {
        // Runs on the executor thread, and the order of steps matters. Cleanup comes first, so a
        // rerun after a language or version change does not leave the previous set beside the new
        // one. The preference write comes last, so a process death before it leaves the old values
        // in place and the next ensureDefaultNotes call schedules the work again. The 5 written
        // below must equal CURRENT_VERSION in ensureDefaultNotes. If only the constant were
        // raised, the stored value would stay below it, and cleanup and insertion would repeat on
        // every call.
        try {
            // 清除所有默认笔记
            clearDefaultNotes(context);

            // clearDefaultNotes and both insert methods catch their own exceptions. Execution
            // therefore reaches the preference write, and the version and language are recorded
            // even when some deletes or inserts failed.
            insertNotesForLocale(context);

            // 记录已插入的版本和语言
            prefs.edit()
                    .putInt(KEY_NOTES_VERSION, 5)
                    .putString(KEY_LANGUAGE, language)
                    .apply();
            // The edit above uses apply(), which updates the in-memory values at once and writes
            // the file asynchronously. A later ensureDefaultNotes call in the same process
            // therefore already sees version 5 and this language.
            Log.d(TAG, "Default notes inserted successfully, version=5, language=" + language);
        } catch (Exception e) {
            // Reached only for a failure outside the per-step catches, such as one raised by the
            // preference edit. In that case the version may not be stored, and the next
            // ensureDefaultNotes call schedules seeding again.
            Log.e(TAG, "Failed to insert default notes", e);
        }
    }

    /** 英文版笔记内容 */
    private static void insertEnglishNotes(Context context) {
        // Fetched once and reused for all six inserts in this method.
        PrivateNoteDao dao = BaseRoomDatabase.getInstance(context).getPrivateNoteDao();
        // One base time for the whole English set. Offsets run from 0 down to -5000 ms in steps of
        // 1000. With a base of 1,000,000 the six notes get 1,000,000, 999,000, 998,000, 997,000,
        // 996,000 and 995,000, in insertion order.
        long currentTime = System.currentTimeMillis();

        // 第1条笔记
        try {
            // First English note. It is the only one stored at the base time itself, so it is the
            // newest of the set.
            PrivateNote note1 = new PrivateNote();
            // Must match the first ENGLISH_NOTE_TITLES entry, since that array entry is the only
            // way a later reseed passes this note to deleteByTitle.
            note1.setTitle("365 Days of Love · Day 1");
            // Constant body made of joined literals. \n\n marks paragraph breaks, and escaped \"
            // become plain double quotes in the stored text.
            note1.setContent("" +
                    "Today is the first day of our relationship.\n" +
        "Actually, I've been off the market since last night.\n\n" +

        "He was waiting for me downstairs at his company in the afternoon, wearing that black shirt I love, sleeves casually rolled up to his forearms, showing off the nice line of his muscles. When he saw me come out, he smiled—his eyes turning into little crescent moons—walked over, and naturally took my hand.\n\n" +

        "His hands are big, warm, with dry palms but a little bit of nervous sweat.\n\n" +

        "We went for hot pot. He was super attentive the whole time—cooking my food, mixing my dipping sauce, and occasionally putting a bite right into my bowl. " +
        "Halfway through the meal, he suddenly set down his chopsticks and looked at me seriously.\n\n" +

        "\"Starting today, you're my girlfriend. Is that okay?\"\n\n" +

        "I turned bright red right then and could only give a quiet \"Mm-hmm.\" But he lit up like he'd just won the world, grinning from ear to ear, " +
        "and reached across the table to gently wipe a bit of sauce from the corner of my mouth with his thumb… then put his finger in his mouth and licked it.\n\n" +

        "My heart was pounding so hard I thought it'd leap right out of my chest.\n\n" +

        "After dinner, he walked me home. When we got to my building, the night breeze was a little cool, so he pulled me into his arms and wrapped me in his jacket. " +
        "We just stood there hugging in silence for a while.\n\n" +

        "Then he looked down at me, his voice low and a little husky:\n\n" +

        "\"Today… can I kiss you? Just a soft one.\"\n\n" +

        "I didn't say anything. I just closed my eyes.\n\n" +

        "The moment his lips touched mine, it was soft as a feather. First, a gentle brush against the corner of my mouth, then he slowly pressed closer, catching my lower lip and giving it a tender suck. " +
        "It was a shallow kiss, but it came with a heat that made me shiver. I could feel his breath on my face, carrying a faint scent of mint.\n\n" +

        "My hands clutched at his shirt. My legs felt weak.\n\n" +

        "As the kiss went on, his breathing got heavier. His tongue tentatively like it wanted to go deeper, but he held back—just grazing my lip with a light lick before pulling away.\n\n" +

        "He pulled back just enough to rest his forehead against mine, his voice rough:\n\n" +

        "\"It's only day one and I already want to kiss you breathless… am I rushing things?\"\n\n" +

        "I blushed and shook my head, whispering, \"I… kind of wanted you to keep going too.\"\n\n" +

        "He let out a low laugh, gave me one more soft peck on the lips, and finally let me go, reluctantly.\n\n" +

        "Back in my room, when I was in the shower, I kept thinking about how gently he'd held back when he kissed me… and how I'd felt him getting hard against me when we were wrapped in his jacket. " +
        "My hand drifted down my thigh under the water, my mind full of his eyes, his scent, his voice.\n\n" +

        "Day 1…\n" +
        "I'm already imagining what it'll be like when he takes me to bed and slowly undresses me.\n\n" +

        "Now I'm lying here, my lips still holding onto the warmth of his.\n\n" +

        "Good night, my love.\n" +
        "Starting today, I'm yours.");
            // Offset 0, so this note carries the latest timestamp of any default note.
            note1.setTime(currentTime);
            // Inserted first. A failure in any later insert leaves this one stored and is only
            // logged.
            dao.insert(note1);
            // Logged with the full title after a successful return from insert.
            Log.d(TAG, "Note 1 inserted: 365 Days of Love · Day 1");
        } catch (Exception e) {
            // Per-note catch, so a failure here does not stop the second English note from being
            // attempted.
            Log.e(TAG, "Failed to insert note 1", e);
        }

        // 第2条笔记
        try {
            // Second English note, attempted whatever the outcome of the first.
            PrivateNote note2 = new PrivateNote();
            // Must match the second ENGLISH_NOTE_TITLES entry exactly. The log line below uses a
            // shorter form of the title, but only the array string is used for cleanup.
            note2.setTitle("How to Uncover Hidden Secrets on a Phone (The Most Comprehensive Guide)");
            // Joined-literal constant body. Each line ends in \n, and sections end in \n\n.
            note2.setContent("" +
                "Core Insight: Electronic data has a persistent residual nature. Much of what you think has been deleted is actually preserved in the form of caches, logs, or indexes deep within the system. This is a game of data recovery.\n\n" +
                "I. System Level: Indelible System Logs (Core Evidence)\n" +
                "This type of data is recorded directly by the operating system kernel and represents the highest priority \"original records\" that cannot be removed by ordinary deletion.\n\n" +
                "1. Map Timeline: A Comprehensive Location Tracker\n" +
                "Deep Dive:\n" +
                "iOS: Open \"Maps\" -> Tap the \"Recent\" icon at the bottom -> View history. Supports viewing routes by date.\n" +
                "Android: Open \"Google Maps\" -> Tap the profile picture -> \"Your Timeline.\"\n\n" +
                "What to Look For:\n" +
                "Suspicious Hours: Check for appearances in non-residential or non-work locations during workdays, late nights, or early mornings.\n" +
                "Duration Details: Look for extended stays at places like hotels, spas, or exclusive clubs.\n" +
                "Cross-Device Verification: Check synced location data on iPads or in-car systems to prevent the erasure of evidence via cloud deletion.\n\n" +
                "2. Wi-Fi Connection History: Exposes Frequent Locations\n" +
                "Deep Dive:\n" +
                "iOS: Settings -> Wi-Fi -> Tap the \"i\" next to the connected network -> Turn off \"Auto-Join\" to view the list of previous networks below.\n" +
                "Android: Settings -> Wi-Fi / Network -> \"Saved Networks.\"\n\n" +
                "What to Look For:\n" +
                "Decoding Names: Many public Wi-Fi names indicate the location (e.g., \"Marriott-Guest,\" \"Starbucks Wi-Fi\").\n" +
                "Frequency Check: Identify Wi-Fi networks (excluding home and work) that appear most frequently; these could be locations for frequent private meetings.\n" +
                "Advanced: Search for the network's BSSID (MAC address) online; it can sometimes pinpoint a specific business or residential complex.\n\n" +
                "3. Battery & Usage Statistics: Reveals Frequently Used Apps\n" +
                "Deep Dive:\n" +
                "iOS: Settings -> Battery -> \"Last 24 Hours\" / \"Last 10 Days\" -> Check the battery usage over the past 7 days.\n" +
                "Android: Settings -> Battery -> \"Battery Usage\" / \"Battery Drain.\"\n\n" +
                "What to Look For:\n" +
                "Nighttime Anomalies: Between 2 AM and 6 AM, if a social or messaging app is the top battery consumer, it indicates the screen was active or heavy background interaction occurred.\n" +
                "Percentage Pitfall: Even if total battery drain is low, unusually high screen-on time is a red flag.\n" +
                "App Launch Frequency: Some phones show \"App Usage Time.\" A private app launched over 50 times in a single day is highly suspicious.\n\n" +
                "4. System Logs: The Most Hardcore Technical Evidence (May Require Tools)\n" +
                "Deep Dive:\n" +
                "Use third-party system tools (like sysdiagnose on iOS, or Logcat readers on Android) to view system event logs.\n\n" +
                "What to Look For:\n" +
                "Search Keywords: Notification, Share, Upload, Location.\n" +
                "Logs record when an app initiated a background upload or delivered a notification, providing an unalterable sequence of events.\n\n" +
                "II. Social Layer: How Apps Like WhatsApp, Telegram & Messenger Conceal Data\n" +
                "To optimize user experience, these apps generate significant redundant caches. These caches are key to uncovering hidden activities.\n\n" +
                "5. App Storage Management: The Forgotten Backup Repository\n" +
                "Deep Dive:\n" +
                "WhatsApp: Settings -> Storage and Data -> Manage Storage.\n" +
                "Telegram: Settings -> Data and Storage -> Storage Usage.\n" +
                "Messenger: (Data managed via system settings) Settings -> Apps -> Messenger -> Storage & Cache.\n\n" +
                "What to Look For:\n" +
                "Sort by Size: Conversations with secret contacts or those involving large financial transactions often consume significant storage.\n" +
                "Media Focus: Tap into \"Videos\" or \"Photos\" categories. Files here often persist even after clearing chat histories.\n" +
                "Cache Clearing Test: After clearing the cache, if an app's cache data disappears instantly, it might have been using the messaging app as a temporary file transfer hub.\n\n" +
                "6. App \"Saved\" or \"Starred\" Messages: A Secret Repository\n" +
                "Deep Dive:\n" +
                "WhatsApp: Go to the chat list -> Tap \"Starred Messages\" (or use search filters).\n" +
                "Telegram: \"Saved Messages\" (acts as a private cloud storage).\n" +
                "Messenger: Tap profile picture -> \"Saved\" or \"Archived Chats.\"\n\n" +
                "What to Look For:\n" +
                "Mixed Content: Don't just read text; pay close attention to images and videos. Private content is sometimes saved here to avoid leaving traces in main chat histories.\n" +
                "Filter/Label Checks: Be wary of a large collection of links with special emojis or notes marked as \"Only Me.\"\n\n" +
                "7. Financial Records (Cash App, Venmo, Apple Pay): Financial Evidence\n" +
                "Deep Dive:\n" +
                "Venmo / Cash App: Open the app -> Go to the transaction history or statements.\n" +
                "Apple Pay: Wallet app -> Tap the card -> Transaction history.\n\n" +
                "What to Look For:\n" +
                "Memo Analysis: Look for memos with keywords like \"room,\" \"gift,\" \"hotel,\" or suggestive emojis.\n" +
                "Timeline Cross-Reference: Compare transaction dates and times with claimed \"overtime work\" or \"business trips.\"\n" +
                "Hidden Statements: In app settings, look for \"Statements\" or \"Export Data\" to get a downloadable, non-repudiable record (e.g., CSV/PDF).\n\n" +
                "8. Keyboard Suggestions & Input History: Reveals Subconscious Habits\n" +
                "Deep Dive:\n" +
                "Open any text input field (Notes, Messages, Safari). Start typing.\n\n" +
                "What to Look For:\n" +
                "Frequent Suggestions: Typing \"W\" and getting \"WYD,\" \"What are you wearing?\" or other non-routine phrases suggests they are frequently typed.\n" +
                "System Keyboard: On iOS, check Settings -> General -> Keyboard -> \"Text Replacement\" for stored shortcuts. On Android (e.g., Gboard), check Dictionary or Personal Dictionary.\n\n" +
                "III. Media Layer: Visual & Auditory Residue\n" +
                "Visual and auditory data are often overlooked but can be relatively easy to recover.\n\n" +
                "9. Recently Deleted & Hidden Albums\n" +
                "Deep Dive:\n" +
                "Open Photos app -> Albums -> Scroll to the bottom -> \"Recently Deleted\" (retains for 30-40 days).\n" +
                "iOS: In the Albums tab, scroll down to \"Hidden.\"\n" +
                "Android: Check the Gallery app's settings for a \"Trash\" or \"Hide albums\" feature. Also check \"Secure Folder\" on Samsung devices.\n\n" +
                "What to Look For:\n" +
                "Check for images that were recently deleted and restored; these are often sensitive.\n" +
                "Examine Live Photos and slow-motion videos, which can sometimes reveal more context than a still image.\n\n" +
                "10. Voice Memos & Recordings\n" +
                "Deep Dive:\n" +
                "Open the system \"Voice Memos\" app.\n" +
                "Android: Check the built-in \"Voice Recorder\" app or any third-party recording apps.\n\n" +
                "What to Look For:\n" +
                "Look for recordings with long durations and generic names like \"Recording,\" \"Note,\" \"1,\" or \"2.\"\n" +
                "If connected to a car's Bluetooth or smart speakers, check for synced voice recordings in the associated cloud accounts.\n\n" +
                "11. Browsers: Private & Regular History\n" +
                "Deep Dive:\n" +
                "Open the browser (Safari, Chrome) -> History -> \"All Time.\"\n" +
                "Important: Check search history (Google), browsing history, and for visits to adult websites.\n\n" +
                "Anti-Deletion Defense:\n" +
                "Even if history is deleted, search engine caches or \"Digital Wellbeing\" / \"Screen Time\" features may show recently visited site titles and summaries from the past few days. On Chrome, check \"Recent Tabs\" from other synced devices.\n\n" +
                "IV. Ultimate Anti-Deletion: Cloud & Sync\n" +
                "If the user has deleted evidence from their phone, it is almost certainly still in the cloud.\n\n" +
                "12. iCloud & Google Drive / Phone Brand Cloud\n" +
                "Operation: Log into their Apple ID, Google Account, Samsung Account, etc.\n\n" +
                "Key Checks:\n" +
                "Backup Times: See if the last backup occurred during a suspicious timeframe.\n" +
                "Sync Settings: Check if \"Notes,\" \"Photos,\" \"Messages,\" and \"WhatsApp Backups\" are enabled for cloud sync.\n" +
                "Location History: Check \"Find My\" (iOS) or \"Find My Device\" (Android/Google Maps Timeline) for location records.\n\n" +
                "13. Third-Party Cloud & Sync Drives\n" +
                "Operation: Check apps like Google Drive, Dropbox, Box, or OneDrive.\n\n" +
                "Key Checks:\n" +
                "Check the \"Auto-Backup\" or \"Camera Upload\" lists for specific albums or folders.\n" +
                "Search the cloud drive for keywords like \"meeting,\" \"trip,\" \"date,\" or other suggestive terms.\n\n" +
                "Technical Recovery Tips:\n" +
                "Data Recovery Software: If the phone is jailbroken or rooted, professional tools like DiskDigger (Android) or Dr.Fone can be used for deep scans to recover formatted files.\n" +
                "SIM Card & SD Card: Don't forget to check the SIM card (on older phones for contacts) or external SD cards, where data might have been moved.\n" +
                "Computer Backups: Check connected computers for iTunes/Finder backups (iOS) or Smart Switch (Samsung) backups. A complete backup of the phone's data might reside on a linked computer.");
            // One second older than the base time, the same offset as the Chinese note in this
            // position.
            note2.setTime(currentTime - 1000);
            // Independent insert; a failure here is logged and the third note is still tried.
            dao.insert(note2);
            // The shortened title in this message is only log text and plays no part in cleanup
            // matching.
            Log.d(TAG, "Note 2 inserted: How to Uncover Hidden Secrets on a Phone");
        } catch (Exception e) {
            // Swallowed so the remaining four English notes still get inserted.
            Log.e(TAG, "Failed to insert note 2", e);
        }

        // 第3条笔记
        try {
            // Third English note, built on a fresh instance.
            PrivateNote note3 = new PrivateNote();
            // Must match the third ENGLISH_NOTE_TITLES entry; a long title like this is easy to
            // let drift from the array copy.
            note3.setTitle("The Ultimate Guide to Self-Checking and Protection Against Mobile Surveillance");
            // Constant body built from literals, with \n\n between paragraphs and escaped quotes
            // inside.
            note3.setContent("" +
                "1. Core Understanding\n" +
                "99% of \"targeted ads\" are the result of platform algorithms, not real-time phone surveillance. True spyware (stalkerware) is typically installed by someone physically accessing your phone for a few minutes without your knowledge, or through phishing links and disguised apps. Advanced spyware like Pegasus is extremely difficult to detect, but common commercial monitoring software available to the average person leaves clear traces on the system and can be effectively identified through systematic self-checks.\n\n" +
                "2. Signs of Anomalies (2 or more indicators warrant high suspicion)\n\n" +
                "Abnormal Device Performance: Battery drains 15%-25% per hour when idle, and even in airplane mode, power consumption is 20%-30% faster than usual due to spyware continuously recording audio, tracking location, and uploading data, keeping the CPU under high load. The device feels unusually hot when idle, especially around the camera and processor areas, with temperatures 5-8°C higher than normal, indicating a persistent malicious process running in the background. Mobile data usage spikes inexplicably, with an extra 50-200MB consumed monthly, or continuous data activity occurs between 11 PM and 5 AM even when Wi-Fi is off, as spyware often uploads recordings, photos, location data, and chat logs during these hours. The phone experiences significant lag, with app launch delays exceeding 3 seconds, frequent unexplained restarts, the screen turning on by itself, and apps crashing unexpectedly, all caused by malware consuming excessive system resources or conflicting with the OS.\n\n" +
                "Anomalies in Calls and Permissions: Frequent background noise, echoes, clicking sounds, or intermittent delays during calls, especially if they occur every 30-60 seconds, which can be signal interference caused by monitoring software intercepting and forwarding call content. The phone's privacy indicator lights up unexpectedly: on iPhones, a green dot (camera) or orange dot (microphone) appears without cause; on Android, the status bar shows a camera or microphone icon, indicating an app is secretly using these permissions. Apps appear that you never installed, often disguised as system services, Wi-Fi assistants, update services, calculators, or flashlight apps – these are highly likely to be spyware. Unknown devices appear in the login history of platforms like WhatsApp, Cash App, Venmo, or cloud accounts, suggesting a monitor has obtained your credentials and is syncing your data.\n\n" +
                "Suspicious Signs in System Settings and Physical State: On iPhones, unknown configuration profiles appear in Settings > General > VPN & Device Management. On Android, unknown administrator permissions appear in Settings > Security > Device admin apps, indicating malware has gained deep system control. On Android, Accessibility features are enabled for non-official, non-security apps – this is a core method for spyware to implement keylogging, screen capture, and remote control, posing a very high risk. The phone is difficult to power off, shuts down slowly, requires multiple attempts to turn off, or restarts frequently, indicating malware is trying to prevent itself from being closed and is forcing itself to run in the background. Also, check for physical marks on the device; if the SIM tray has unexplained scratches or is loose, there's a very slim chance of hardware-level monitoring implants.\n\n" +
                "3. Platform-Specific Deep Inspection Methods\n\n" +
                "For Android Devices: Methodically check the list of all installed apps, focusing on removing unfamiliar apps with vague names or those disguised as system tools. Review sensitive permissions like camera, microphone, location, SMS, contacts, and storage one by one, revoking access for any app without a clear reason. Check Device Admin permissions; disable any unfamiliar admin access except for official phone-finding apps. Also, check Accessibility permissions; disable them for any app that is not a trusted system or security app. Review the battery usage list for suspicious apps that consume significant power despite rarely being used for location services. Check data usage records, focusing on apps with high background data consumption. You can install a reputable data monitoring tool from the Play Store to monitor app network activity in real-time. Use dialer codes (if known for your device) to view phone usage statistics, and look for folders with random names or suspicious log files in the file manager's download and system data directories. If found, disconnect from the network before taking further action.\n\n" +
                "For Apple iPhone Devices: First, check for configuration profiles. In Settings > General > VPN & Device Management, delete any unknown profiles not related to work or school. Go to Privacy & Security settings, review permissions for camera, microphone, location, contacts, etc., revoking unnecessary access. Enable Privacy Reports to see which apps have been accessing sensitive data frequently over the last 7 days. Check Battery and Cellular data usage for apps with abnormal background activity or data consumption. Go to your Apple ID and review the list of devices signed in, removing any unknown devices. You can also view a more complete login history via a web browser. Check if the device has been jailbroken and look for any unknown root certificates enabled in Certificate Trust Settings; disable them immediately if found.\n\n" +
                "4. Recommended Anti-Spyware Detection Tools (2026)\n\n" +
                "For Android: Use the built-in Google Play Protect feature to scan for malicious apps. General-purpose security apps with high detection rates for common spyware include Malwarebytes, Bitdefender, Norton, and ESET. TinyCheck allows you to analyze your phone's network traffic via another device to detect data uploads to suspicious spyware servers. NetGuard and GlassWire are useful for monitoring network connections in real-time and blocking suspicious data uploads.\n\n" +
                "For iPhone: On a computer, iMazing offers spyware analysis features that can scan device backups to detect advanced spyware like Pegasus as well as common stalkerware.\n\n" +
                "Note: Top-tier advanced spyware may evade standard scans. Tool results should be used as references, not absolute guarantees.\n\n" +
                "5. Emergency Response Plan If Surveillance is Confirmed\n\n" +
                "Step 1: Immediate Isolation. Immediately enable Airplane Mode and turn off Wi-Fi, Bluetooth, and mobile data to cut off all data exfiltration channels. Using a separate, secure device, quickly change passwords for all critical accounts, including cloud accounts (iCloud/Google), social media (Instagram, Facebook), payment apps (PayPal, Venmo), and email. Prioritize enabling app-based two-factor authentication; avoid relying solely on SMS codes. Contact your bank to freeze cards to prevent financial loss.\n\n" +
                "Step 2: Thorough Removal. Uninstall any suspicious apps. Run a full system scan with a reputable security app and remove any detected threats. The most thorough method is a factory reset. On Android, find \"Factory data reset\" in Settings; on iPhone, choose \"Erase All Content and Settings\" in General > Transfer or Reset iPhone. Before resetting, manually back up important files like photos and contacts to a computer. Do not use cloud backups, as they might restore the malware. After the reset, set up the device as new, update to the latest operating system, and do not restore from a backup.\n\n" +
                "Step 3: Special Extreme Cases. In the dialer, enter codes to check call forwarding status. If an unknown forwarding number is found, enter the corresponding code to cancel all forwarding. If you suspect Pegasus-level spyware or continue to see anomalies after multiple factory resets, it is advisable to replace the device and get a new SIM card. Surveillance is illegal. In serious cases, preserve evidence (screenshots, logs, suspicious app info) and report the incident to law enforcement, possibly seeking assistance from a digital forensics specialist.\n\n" +
                "6. Long-Term Protection Strategy (Preventing Future Infection)\n\n" +
                "Control Physical Access: Do not allow anyone to use your phone out of your sight for extended periods. Set a strong screen lock password and enable fingerprint or facial recognition.\n\n" +
                "Strict App Sourcing: Only download apps from official app stores. On Android, refuse to install APK files from unknown sources. On iPhone, do not jailbreak and do not install external configuration profiles. Do not click suspicious links, scan unknown QR codes, or install unofficial add-ons.\n\n" +
                "Regular Self-Audits: Perform monthly checks of app permissions, battery usage, and data consumption. Revoke permissions that are not actively needed.\n\n" +
                "Keep Software Updated: Ensure the phone's operating system and all apps are updated promptly to patch known security vulnerabilities.\n\n" +
                "Use Security Tools: Consider using a reputable security app for real-time protection. When connecting to public Wi-Fi, use a VPN to protect network traffic. For those with high privacy needs, consider using dedicated privacy-focused security systems to further reduce the risk of surveillance.\n\n" +
                "7. Quick Assessment and Action Summary\n\n" +
                "Only 1 minor sign: Likely due to phone aging or a system bug. Observe for a while and close any abnormal background apps.\n\n" +
                "2 or more significant signs: Immediately perform deep manual checks and run security scans.\n\n" +
                "Threat detected or surveillance highly confirmed: Immediately disconnect from the network, change passwords, and perform a factory reset to prioritize damage control.\n\n" +
                "Anomalies persist after multiple resets: Replace the device and consider contacting law enforcement.\n\n" +
                "Common commercial monitoring software can be effectively removed using the methods in this guide. Maintain a rational level of vigilance without unnecessary panic.");
            // Two seconds older than the base time, so it falls after note 2 when notes are
            // ordered by time descending.
            note3.setTime(currentTime - 2000);
            // Independent insert; its failure affects neither the earlier notes nor the ones that
            // follow.
            dao.insert(note3);
            // Confirms that this insert returned normally.
            Log.d(TAG, "Note 3 inserted: The Ultimate Guide to Self-Checking and Protection Against Mobile Surveillance");
        } catch (Exception e) {
            // Logged and skipped, so note 4 is still attempted.
            Log.e(TAG, "Failed to insert note 3", e);
        }

        // 第4条笔记 - The Shadow Lead Vocalist
        try {
            // Fourth English note. This note and the next two have titles that appear only in
            // ENGLISH_NOTE_TITLES.
            PrivateNote note4 = new PrivateNote();
            // Must match the fourth entry of ENGLISH_NOTE_TITLES so that a reseed after a language
            // switch passes it to deleteByTitle.
            note4.setTitle("The Shadow Lead Vocalist");
            // Multi-paragraph body joined from literals. Some literals end in a space rather than
            // \n, so adjacent sentences run on within one paragraph.
            note4.setContent("" +
                "Chapter 1\n" +
                "In the late autumn of 2024, backstage at the fifth anniversary concert of the girl group \"Rose Maidens,\" " +
                "the bulbs around the makeup mirror flickered twice, as if giving some kind of warning.\n\n" +
                "Sienna sat in the farthest corner. The makeup artist was touching up her face. In the mirror, the reflections of five girls appeared—" +
                "Captain Fiona being interviewed, main dancer Kira stretching, rapper Zoe scrolling through her phone, " +
                "and visual Chloe practicing her smile in the glass.\n\n" +
                "And Sienna, the group's undisputed \"first vocalist,\" was staring at the scar on her neck, " +
                "hidden beneath the high collar of her performance costume.\n\n" +
                "\"Sienna, all done.\" The makeup artist stepped back.\n\n" +
                "Sienna nodded, her gaze falling on the old voice recorder lying on the makeup table. " +
                "She had bought it before her debut, five years ago. The casing was scuffed white from use, but she always kept it with her. " +
                "Tonight, on impulse, she pressed the record button.\n\n" +
                "The concert was an overwhelming success. Fifty thousand people filled the venue, their purple light sticks forming a sea of stars. " +
                "Sienna stood on the rising platform, singing \"Deep Sea\"—the song that had made her famous. " +
                "Her high notes cut through the night sky, and the entire crowd sang along.\n\n" +
                "But only she knew that when she reached the final line, her voice had trembled.\n\n" +
                "Not from emotion. From fear.\n\n" +
                "The afterparty was held in the hotel ballroom. Company executives, staff, a few friendly journalists—" +
                "glasses clinked and cameras flashed. Sienna sat in a corner, watching her teammates being pulled into toasts and photos.\n\n" +
                "Fiona came over with a glass in hand and sat down beside her.\n\n" +
                "\"What's wrong? Not happy?\" Fiona asked. She was always the most perceptive, and also the most composed.\n\n" +
                "\"Just tired.\" Sienna smiled.\n\n" +
                "Fiona looked at her for a few seconds, then lowered her voice. \"Have you gotten your throat checked?\"\n\n" +
                "Sienna's fingers unconsciously tightened around her skirt. Three months ago, she had been diagnosed with vocal cord nodules. " +
                "The doctor said two words: surgery. And two more: risky.\n\n" +
                "\"Not yet.\"\n\n" +
                "\"Don't put it off.\" Fiona patted her shoulder and got up to deal with the others.\n\n" +
                "At two in the morning, the afterparty wound down. Sienna didn't go back to the dorm with the others. " +
                "She stayed behind in the empty ballroom, sitting at a round table surrounded by leftover dishes and scattered balloons.\n\n" +
                "She took the voice recorder from her bag, pressed stop, then rewind.\n\n" +
                "\"October 19, 2024. After the concert. This is Sienna.\" Her voice came out of the recorder, slightly distorted. " +
                "\"If you're listening to this someday, that means…\"\n\n" +
                "She paused for a long time.\n\n" +
                "\"That means I might not be here anymore.\"\n\n" +
                "She pressed pause and closed her eyes.\n\n" +
                "Chapter 2\n" +
                "Three months earlier.\n\n" +
                "The third day of recording for Rose Maidens' fifth album. Sienna was in the booth, " +
                "recording a demanding title track over and over. Every time she reached the highest note in the bridge, " +
                "her throat felt like it was being sliced open.\n\n" +
                "\"Take a break.\" The sound engineer took off his headphones.\n\n" +
                "Sienna pushed open the booth door and walked into the lounge area. " +
                "Fiona handed her a glass of warm water, concern in her eyes.\n\n" +
                "\"You've been off lately.\"\n\n" +
                "\"Just seasonal allergies.\"\n\n" +
                "That night, Sienna secretly went to the hospital. The otolaryngologist studied the laryngoscopy images and was silent for a long time.\n\n" +
                "\"Vocal cord nodules. Bilateral. Not extremely severe, but you're a professional singer. This needs to be taken seriously.\"\n\n" +
                "\"Can it be treated conservatively?\"\n\n" +
                "\"We can try voice rest and medication first, but if you continue singing at high intensity, surgery will eventually be necessary.\" " +
                "The elderly doctor pushed up his glasses. \"Surgery carries risks. It could affect your timbre.\"\n\n" +
                "When Sienna walked out of the hospital, the sky had already darkened. " +
                "She stood under a streetlight, looking at the diagnosis in her hand, and suddenly found it bitterly funny.\n\n" +
                "She had been called a \"born singer\" since she was a child. " +
                "At fourteen, she made it to the finals of a talent show, and the judges called her a \"once-in-a-century voice.\" " +
                "At seventeen, she joined Rose Maidens as the lead vocalist; their debut song went straight to number one. " +
                "Five years, more than three hundred songs, dozens of awards.\n\n" +
                "And now, someone was telling her that voice might disappear.\n\n" +
                "(To be continued...)");
            // Three seconds older than the base time; with a base of 1,000,000 this gives 997,000.
            note4.setTime(currentTime - 3000);
            // Inserted on its own. A failure leaves notes 1 to 3 untouched and moves on to note 5.
            dao.insert(note4);
            // Logged after insert returns.
            Log.d(TAG, "Note 4 inserted: The Shadow Lead Vocalist");
        } catch (Exception e) {
            // Swallowed so the last two notes are still attempted.
            Log.e(TAG, "Failed to insert note 4", e);
        }

        // 第5条笔记 - The Dragon and the Princess
        try {
            // Fifth English note, again on a fresh PrivateNote.
            PrivateNote note5 = new PrivateNote();
            // Must match the fifth ENGLISH_NOTE_TITLES entry for cleanup to reach it.
            note5.setTitle("The Dragon and the Princess");
            // Body joined from literals. The numbers inside the text are story content and have no
            // meaning to the code.
            note5.setContent("" +
                "Chapter 1\n" +
                "Cynthia was a young dragon.\n\n" +
                "Calling her young meant she had just reached adulthood; calling her a dragon wasn't quite accurate either—" +
                "among all the dragons in Dragon Valley, Cynthia was probably the least dragon-like dragon in a thousand years. " +
                "She had none of that obsession with gold and treasure, none of that fiery temper that could burn down mountains, " +
                "and she even had the habit of tucking her tail away carefully when she slept, so as not to knock down the moss " +
                "that had just grown on the cave walls.\n\n" +
                "Her father, a full-fledged dragon of the old school, was deeply worried about this.\n\n" +
                "\"Cynthia,\" her father said gravely, calling her before him. \"You have come of age. " +
                "Every dragon, upon reaching adulthood, must find a princess more beautiful than jewels and carry her back to their cave.\"\n\n" +
                "Cynthia tilted her head and thought for a moment. \"What do we do with her after we carry her back?\"\n\n" +
                "\"Lock her in the cave,\" her father replied, his expression unchanging. " +
                "\"It is tradition for every dragon to capture a princess.\"\n\n" +
                "\"Then why have I never seen any princesses growing up, except for Mom?\"\n\n" +
                "Her father's expression cracked just slightly, but he quickly regained his solemn composure. " +
                "\"Because during the battle with the knight who comes to rescue the princess, we must always lose to the knight. " +
                "That is also tradition.\"\n\n" +
                "Her mother—a princess who had perfected the art of doing absolutely nothing—stretched lazily on her sun-warmed rock " +
                "and offered a helpful suggestion: \"Then you'd better find a princess with severe social anxiety.\"\n\n" +
                "\"Social anxiety?\"\n\n" +
                "\"Yes, social anxiety. That way she'll be happy to be locked up. And she probably won't know any knights.\"\n\n" +
                "Cynthia still didn't quite understand. But since it was tradition, and she was a dragon, she supposed she had to follow it.\n\n" +
                "Chapter 2\n" +
                "Under an oak tree in Sunset Forest lived a goblin of remarkable powers. " +
                "It was said that even the falling of a single leaf from the easternmost tree in the world could not escape his notice. " +
                "In exchange for a small jar of honey, he would tell you anything you wished to know.\n\n" +
                "Goblins were afraid of bees. Cynthia had known this since she was very small.\n\n" +
                "She carried a jar of honey to find the goblin. " +
                "There were 43,700 kingdoms in the world, and each had at least one princess, all of them said to be of extraordinary beauty. " +
                "But she had never ventured more than a hundred miles from her cave before coming of age, and she had no idea " +
                "where to find the princess \"more beautiful than jewels.\"\n\n" +
                "The goblin scooped honey from the jar with his fingers, studying her. " +
                "His voice drew out the words: \"You're saying you want to—capture—a—princess?\"\n\n" +
                "Cynthia thought he was probably surprised that a female dragon needed to capture a princess. " +
                "Embarrassed, she straightened her back and tried to look serious: \"Yes. " +
                "My father says it's dragon tradition. So… can you tell me where to find the princess more beautiful than jewels?\"\n\n" +
                "\"Ah, tradition.\" The goblin nodded in sudden understanding, licking honey from his fingers with great urgency. " +
                "His finger traced across the map. \"Tradition must certainly be followed. Let me see… a princess more beautiful than jewels…\"\n\n" +
                "\"Follow the Bryn River west until you reach a forest that spreads across three mountain peaks. " +
                "Turn left at the Tyce Estate—there lives a very old vampire. If you wish to pass safely, it's best to pay a toll. " +
                "Continue east, cross three thousand three hundred mountains and four hundred forty rivers, and you will arrive " +
                "at the Kingdom of Maya. Their princess has skin as white as snow and hair as black as ravens, and her blue eyes " +
                "are clearer and brighter than the purest sapphire in the world. She is the greatest beauty in a hundred years, " +
                "a thousand times more beautiful than any other princess.\"\n\n" +
                "Chapter 3\n" +
                "The royal palace of Maya had a clock tower, said to be the tallest building in the kingdom. " +
                "Standing atop it, one could see the entire country spread out below. The outer walls were covered with Mary's roses, " +
                "which had grown there since the kingdom's founding.\n\n" +
                "Luxuriant roses reached into the tower window. Cynthia landed on the clock tower roof and lowered her head for a look.\n\n" +
                "She shifted into human form and swung through the window into the room.\n\n" +
                "A voice suddenly spoke in her ear:\n\n" +
                "\"Good evening, lovely young lady. What are you looking for? Perhaps I can help?\"\n\n" +
                "Candles flickered to life around her. A beautiful figure in a white nightgown was extinguishing a match with studied nonchalance. " +
                "He looked up and smiled at her.\n\n" +
                "Cynthia stared at his face, her thoughts grinding to a halt. She understood now: this was the princess she had come to capture. " +
                "The one more beautiful and radiant than any jewel.\n\n" +
                "Blood began to drip slowly from her nose.\n\n" +
                "\"I am a dragon!\" she growled, trying to sound fierce. \"I've come to capture you!\"\n\n" +
                "The princess pulled a chair over and sat down, looking down at her with an arched eyebrow. " +
                "\"A dragon? Capture me?\"\n\n" +
                "\"Yes.\" Cynthia nodded earnestly. \"My father says every dragon, upon reaching adulthood, must capture a princess " +
                "more beautiful than jewels and bring her back to their cave. It's dragon tradition.\"\n\n" +
                "\"So… will you come with me?\" Cynthia ticked off points on her fingers, negotiating seriously. " +
                "\"I'll make my cave beautiful for you. Everything you have in this room, I have. " +
                "What you don't have, I also have—and it will all be yours. I'll take you to see the rainbow in the sky, " +
                "the red pearls at the bottom of the sea. I'll show you everything.\"\n\n" +
                "The princess sat with one leg crossed over the other, looking down at her with aristocratic elegance. Then he laughed—" +
                "bright and dazzling.\n\n" +
                "\"All right. When do we leave?\"\n\n" +
                "(To be continued...)");
            // Four seconds older than the base time; with a base of 1,000,000 this gives 996,000.
            note5.setTime(currentTime - 4000);
            // Independent insert; its failure is logged and note 6 still follows.
            dao.insert(note5);
            // Confirms that this insert returned normally.
            Log.d(TAG, "Note 5 inserted: The Dragon and the Princess");
        } catch (Exception e) {
            // Per-note catch; after it, the method moves to the final note.
            Log.e(TAG, "Failed to insert note 5", e);
        }

        // 第6条笔记 - The Wrong Kind of Right
        try {
            // Sixth and last English note. Its title is the final entry of the English array.
            PrivateNote note6 = new PrivateNote();
            // Must match the sixth ENGLISH_NOTE_TITLES entry so that cleanup can target it on a
            // later reseed.
            note6.setTitle("The Wrong Kind of Right");
            // Last joined-literal body. Paragraphs are separated by \n\n, and dialogue quotes are
            // escaped as \".
            note6.setContent("" +
                "Chapter 1\n" +
                "Lena Mitchell had been sitting in the restaurant for fifteen minutes and had already finished two glasses of water.\n\n" +
                "Her phone screen glowed with her mother's latest message: \"I swear this time he's a finance guy. Seven figures. " +
                "Your cousin's husband's nephew. Reliable.\"\n\n" +
                "She set the glass down and tapped her fingernail against the rim. Twenty-seven years old, elementary school teacher, " +
                "veteran of enough blind dates to know within sixty seconds whether a guy was looking for a wife or a housekeeper.\n\n" +
                "When the private room door opened, she automatically clicked on her professional smile and looked up.\n\n" +
                "The smile froze.\n\n" +
                "The man standing in the doorway wore a dark blue button-down with the sleeves rolled to his forearms, car keys in one hand. " +
                "He leaned against the doorframe, head tilted slightly, the corner of his mouth curved into something that looked like " +
                "he'd known exactly who would be sitting here.\n\n" +
                "\"Lena,\" he said. \"It's been a while.\"\n\n" +
                "Her brain hit pause.\n\n" +
                "Ethan Chen. The Ethan Chen—high school heartthrob, math Olympiad legend, and the recipient of a love letter " +
                "she'd never had the courage to sign. Well, she'd signed it. Sort of. " +
                "She'd shoved it into his bicycle basket and run away without leaving her name.\n\n" +
                "She'd never heard back.\n\n" +
                "\"Ethan—\" her voice caught. \"What are you doing here?\"\n\n" +
                "He walked in and sat across from her, settling into the chair like he owned the place. " +
                "He picked up the menu, flipped it open, and said, \"Blind date. You?\"\n\n" +
                "\"Same,\" Lena said, and immediately wanted to bite her tongue.\n\n" +
                "He glanced up at her, something flickering in his expression—brief, warm, gone before she could name it—then " +
                "returned to the menu. \"Small world.\"\n\n" +
                "Chapter 2\n" +
                "Ethan didn't answer right away.\n\n" +
                "He looked at her with the same steady calm he'd had in high school—the kind of calm that had made her think " +
                "he was untouchable. Then he did something that made her forget how to breathe.\n\n" +
                "He reached into his jacket and pulled out an envelope.\n\n" +
                "It was pale blue. Worn at the edges, soft from being handled. A faded star sticker held the flap closed.\n\n" +
                "Lena recognized it.\n\n" +
                "\"You kept this?\" Her voice came out thin.\n\n" +
                "Ethan set the envelope on the table between them. The star sticker was still intact, though the blue had faded to something almost gray.\n\n" +
                "\"I kept it,\" he said. \"I never opened it.\"\n\n" +
                "\"I didn't know who wrote it,\" he said. \"The night I found it in my bike basket, I got as far as the first line. Then I stopped.\"\n\n" +
                "\"Why?\"\n\n" +
                "\"Because the first line was—\" He paused. \"It was something like " +
                "'if you already like someone, pretend you never saw this.'\"\n\n" +
                "Lena closed her eyes.\n\n" +
                "\"I liked someone at the time,\" Ethan said. His voice was level, but his fingers had gone still on the table. " +
                "\"So I didn't open it. I was afraid if I did, I'd go looking for you.\"\n\n" +
                "\"Later,\" he continued, \"after that someone wasn't in the picture anymore—I still didn't open it. " +
                "I was afraid you wouldn't feel the same way anymore. Or worse—that you would, and I wouldn't be able to find you.\"\n\n" +
                "Lena's throat had gone tight. \"Then why now?\"\n\n" +
                "Ethan looked at her. Something shifted in his face—a flicker of the boy he'd been, " +
                "the one who'd stood at the edge of the basketball court and made everything look easy.\n\n" +
                "\"Because you're sitting right here,\" he said. \"And I want to ask you, " +
                "Lena—what did that letter say?\"\n\n" +
                "Chapter 3\n" +
                "The morning was clear. Lena stood outside the city hall steps, clutching an iced coffee she didn't really want, " +
                "watching Ethan's car pull into the lot.\n\n" +
                "He got out wearing a white button-down. He looked like he'd walked straight out of high school and into this moment " +
                "without any stops in between.\n\n" +
                "\"Morning.\" He handed her a coffee—the kind she actually liked, which she hadn't told him. \"You eat?\"\n\n" +
                "\"Yeah.\"\n\n" +
                "They walked up the steps together like two people who had done this a hundred times before. " +
                "Forms, photos, signatures, stamps. It happened so fast Lena barely had time to process any of it " +
                "until the clerk slid a folded certificate across the counter and said, \"Congratulations.\"\n\n" +
                "Ethan picked it up, glanced at it, and slid it into his pocket. When he looked at her, he was smiling—" +
                "not the easy, practiced smile she remembered from high school, but something smaller and more real.\n\n" +
                "\"Mrs. Chen,\" he said.\n\n" +
                "The words hit her somewhere in the chest. \"Don't call me that.\"\n\n" +
                "\"That's your legal name now.\"\n\n" +
                "\"I'm keeping my name.\"\n\n" +
                "\"Okay. Lena, then.\" He opened the car door for her. \"Where to?\"\n\n" +
                "She got in, buckled her seatbelt, and said, \"Drop me at school.\"\n\n" +
                "\"Sure.\"\n\n" +
                "When he pulled up outside the elementary school, she reached for the door handle, then stopped.\n\n" +
                "\"Ethan—maybe let's not tell people yet? Not right away?\"\n\n" +
                "He didn't ask why. \"I'll pick you up after.\"\n\n" +
                "\"You don't have to—\"\n\n" +
                "\"First day of marriage,\" he said, and there was something almost defensive in his voice. \"Let me have this.\"\n\n" +
                "Lena couldn't think of a way to argue with that. She got out, walked toward the school entrance, " +
                "and heard the car window roll down behind her.\n\n" +
                "\"Lena,\" Ethan called.\n\n" +
                "She turned.\n\n" +
                "\"Eat lunch.\"\n\n" +
                "She walked inside before she could smile.\n\n" +
                "(To be continued...)");
            // Five seconds older than the base time. With a base of 1,000,000 this gives 995,000,
            // the oldest of the English set.
            note6.setTime(currentTime - 5000);
            // Last insert of the run. Once this method returns, insertDefaultNotesAndSave writes
            // version 5 and the language whether or not this insert succeeded.
            dao.insert(note6);
            // Logged only when this final insert returned normally.
            Log.d(TAG, "Note 6 inserted: The Wrong Kind of Right");
        } catch (Exception e) {
            // Swallowed like the others, so insertEnglishNotes never throws to its caller and the
            // preference write always follows.
            Log.e(TAG, "Failed to insert note 6", e);
        }
    }
}
