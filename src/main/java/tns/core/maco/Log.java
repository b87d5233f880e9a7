/*
 * Formats and writes log lines for the middleware. Each Log instance carries a module name, while
 * the level, streams, timestamp and host/app flags are static and shared by all instances. junk
 * and info are filtered by the global level and, once any module has been switched on through
 * moduleOn, by that set of modules. warn, panic and debug are not filtered. Every emitted line
 * goes to the default stream (System.err unless replaced) and also to the bus stream if one has
 * been set, except for non-panic lines from instances built with prohibitBus true.
 */
package tns.core.maco;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;

/*
マイクロ通信ミドルウェア Maco
* <p>
* 本モジュールはログ処理に関するクラスを提供する.
* </p>
*/
public class Log {

/** 出力モードDEBUG */
public final static int junkLevel = 0;
/** 出力モードINFO */
public final static int infoLevel = 1;
/** 出力モードWARNING */
public final static int warnLevel = 2;
/** ログチャネル */
public static macoURL LOGCHANNEL = null;

/** ログ出力ファイル */
public static final String LOGFILE = "macolog.txt";
/**
 * Shared by all instances. junk, info, warn and panic flush it after each line; debug does not.
 */
private static PrintWriter defStream_;
private static PrintWriter busStream_ = null;
/** リモートサイトにログ出力の抑制 */
private boolean prohibitBus_;
/** 出力モード */
public static int logLevel_ = warnLevel;
private String module_;
private static boolean timeStamps_ = true;
private static boolean appIDs_ = false;
/**
 * Null means there is no module filter. Once moduleOn creates the table, junk and info are emitted
 * only for modules it contains, even after every entry has been removed again.
 */
private static Hashtable activeModules_ = null;
/**
 * Read once when the class is initialized, so later changes made through Application do not show
 * up in log lines.
 */
private static String hostName_ = Application.getHostName();
private static String appName_ = Application.getAppName();

static {
    defStream_ = new PrintWriter(System.err, true);
}

/**
* コンストラクタ.
* @param module ログ情報となるオブジェクト名
*/
public Log(String module) {
    module_ = module;
    prohibitBus_ = false;
}

/**
* コンストラクタ.
* @param module ログ情報となるオブジェクト名
* @param prohibitBus リモートサイトにログ出力の抑制
*/
public Log(String module, boolean prohibitBus) {
    module_ = module;
    prohibitBus_ = prohibitBus;
}

/**
* ログレベル設定.
* @param 指定モード(0,1,2)
*/
public static void setLogLevel(int level) {
    // Clamps out-of-range values: for example, -5 becomes 0 (junk) and 7 becomes 2 (warn).
    if (level < 0)
        logLevel_ = 0;
    else
        if (level > warnLevel)
            logLevel_ = warnLevel;
        else
            logLevel_ = level;
}

/**
* ログレベル取得.
* @return 指定モード(0,1,2)
*/
public static int getLogLevel() {
    return logLevel_;
}

/**
* DEBUGモードの存在を確認.
* @return TRUE--DEBUG, FALSE--otherwise
*/
public boolean isJunkLevel() {
    return logLevel_ == 0;
}

/**
* INFOモードの存在を確認.
* @return TRUE--INFO, FALSE--otherwise
*/
public boolean isInfoLevel() {
    // True for level 0 or 1, so the junk level also counts as the info level.
    return logLevel_ <= 1;
}

/**
* デフォルトストリームの設定.
* @param out デフォルトストリーム
*/
public static void setDefaultStream(PrintWriter out) {
    // The old stream is flushed before it is swapped, so lines already written to it are pushed
    // out.
    defStream_.flush();
    defStream_ = out;
}

/**
* PrintWriterオブジェクトの取得.
* @return デフォルトオブジェクト、初期値はSystemクラスによる
*/
public static PrintWriter getDefaultStream() {
    return defStream_;
}

/**
* ネットワーク経由のログストリームの設定.
* @param out ネットワーク経由のログストリーム
*/
public static void setBusStream(PrintWriter out) {
    if (busStream_ != null)
        busStream_.flush();
    busStream_ = out;
}

/**
* ネットワーク経由のログストリーム取得.
* @return busStream_ ネットワーク経由のログストリーム
*/
public static PrintWriter getBusStream() {
    return busStream_;
}

/**
* ログ情報のタイムスタンプの設定.
* @param on タイムスタンプのあり/なし
*/
public static void setTimeStamps(boolean on) {
    timeStamps_ = on;
}

/**
* ログ情報に対するタイムスタンプの有無を確認.
* @return TRUE--there exist timestamp, FALSE--otherwise
*/
public boolean isTimeStamps() {
    return timeStamps_;
}

/**
* ログ情報へのアプリケーションIDの設定.
* @param on アプリケーションIDの出力ON/OFF
*/
public static void setAppIds(boolean on) {
    appIDs_ = on;
}

/**
* ログ情報中のアプリケーションIDの確認.
* @return TRUE--exist appID, FALSE--otherwise
*/
public boolean isAppIds() {
    return appIDs_;
}

/**
* DEBUG情報の出力.
* @param msg 出力メッセージ
*/
public void junk(String msg) {
    // Emitted only when the global level is 0. With the default warn level (2), this returns at
    // once.
    if (logLevel_ > junkLevel) return;
    if ((activeModules_ != null) && !activeModules_.containsKey(module_)) return;
    logMessage("JUNK ", msg, false, false);
    defStream_.flush();
}

/**
* INFO情報の出力.
* @param msg 出力メッセージ
*/
public void info(String msg) {
    if (logLevel_ > infoLevel) return;
    if ((activeModules_ != null) && !activeModules_.containsKey(module_)) return;
    logMessage("INFO ", msg, false, false);
    defStream_.flush();
}

/**
* 警告情報の出力.
* @param msg 出力メッセージ
*/
public void warn(String msg) {
    // Warnings skip both the level and module checks, so they appear at every level.
    logMessage("WARN ", msg, false, false);
    defStream_.flush();
}

/**
* 障害情報の出力.
* @param msg 出力メッセージ
*/
public void panic(String msg) {
    // Passes stackTrace and panic as true. The call site's stack is printed, and the line reaches
    // the bus stream even for a prohibitBus instance.
    logMessage("PANIC", msg, true, true);
    defStream_.flush();
}

/**
* デバッグ情報の出力.
*/
public void debug(String msg) {
    // Not filtered by level or module and, unlike the other output methods, does not flush the
    // default stream.
    logMessage("DEBUG", msg, false, false);
}

/**
* 指定モジュールのログ出力.
* @param module 出力モジュール
*/
public static synchronized void moduleOn(String module) {
    // Creates the table lazily. The module name is used as both key and value, so only membership
    // matters.
    if (activeModules_ == null)
        activeModules_ = new Hashtable(16);
    activeModules_.put(module, module);
}

/**
* 指定モジュールのログ出力解除.
* @param module モジュール
*/
public static synchronized void moduleOff(String module) {
    // Removing a module that was never switched on leaves the table as it is and only prints a
    // notice to System.err.
    if ((activeModules_ == null) || (activeModules_.remove(module) == null)) {
        System.err.println(new StringBuffer("Log.moduleOff: module ").append(module).append(" was never activated").toString());
    }
}

/**
* ログメッセージのフォーマット.
*/
protected synchronized void logMessage(String level, String msg, boolean stackTrace, boolean panic) {
    // Builds the line as an optional timestamp, an optional host/app pair, then level and module,
    // for example "<time>: host/app: WARN : [Maco] msg".
    String logMsg = "";
    if (timeStamps_)
        logMsg = new StringBuffer(String.valueOf(logMsg)).append(getTimeStamp()).append(": ").toString();
    if (appIDs_)
        logMsg = new StringBuffer(String.valueOf(logMsg)).append(hostName_).append("/").append(appName_).append(": ").toString();
    logMsg = new StringBuffer(String.valueOf(logMsg)).append(level).append(": [").append(module_).append("] ").append(msg).toString();
    defStream_.println(logMsg);
    if (stackTrace)
        (new Throwable("")).printStackTrace(defStream_);
    // prohibitBus only suppresses the bus copy; the line on the default stream above has already
    // been written.
    if (prohibitBus_ && !panic)
        return;
    if (busStream_ != null) {
        busStream_.println(logMsg);
        if (stackTrace)
            (new Throwable("")).printStackTrace(busStream_);
    }
}

/**
* タイムスタンプをログメッセージに付与.
*/
protected String getTimeStamp() {
    // 3 and 2 are DateFormat.SHORT and DateFormat.MEDIUM, giving a short date with a medium time
    // in the default locale.
    return DateFormat.getDateTimeInstance(3, 2).format(new Date());
}
}
