/*
 * Static helpers that read facts about the device, the installed app and its package. Several of
 * them return a fixed default when a lookup throws, so callers get a value rather than an
 * exception. getImei caches its answer in the "data" preferences and turns to getSerialNo when the
 * telephony lookup throws. getDeviceInfoJson gathers telephony and Build fields into one JSON
 * string, and getChannel reads a channel tag from an entry name inside the app's own package file.
 * The remaining methods format numbers or colours, or compare string lengths.
 */
package com.games.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.games.GameSDKManager;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    /**
     * A package counts as installed only if it has a launchable activity, so an installed package
     * with no launcher entry gives false.
     */
    public static boolean isAppInstalled(Context context,String name){
        if(context.getPackageManager().getLaunchIntentForPackage(name) == null){
            return false;
        }else{
            return true;
        }
    }
    public static String formatDecimal(double num){
        // The pattern keeps one decimal place and makes the integer part optional, so 3.14159
        // gives "3.1" and 0.5 gives ".5", with no leading zero.
        DecimalFormat df   = new DecimalFormat("#.0");
        return df.format(num);
    }
    public static String getImei(Context context) {
        String imei = "none";

        // The id is cached under the key "imeil", so the telephony lookup runs only while that key
        // is missing or empty.
        SharedPreferences memberpreference = context.getSharedPreferences("data",Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = memberpreference.edit();
        imei = memberpreference.getString("imeil", "");


        // On a cache miss, the value found is stored in the finally block whichever path produced
        // it, including the serial-number fallback.
        if (imei.equals("")) {
            try {
                TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tel.getDeviceId();
            }catch(SecurityException e){
                // Both catch blocks fall back to the system serial number, which is itself the
                // string "null" when reflection fails.
                imei = getSerialNo();
            }catch(Exception e){
                imei = getSerialNo();
            }finally {
                edit.putString("imeil",imei);
                edit.commit();
                return imei;
            }
        } else {
            return imei;
        }

    }

    /**
     * Six characters are parsed as-is, so alpha is zero. Seven characters are read as "#RRGGBB":
     * "#FF0000" parses to 16711680, and subtracting 0x1000000 gives -65536, which is 0xFFFF0000,
     * opaque red. Nine characters are "#AARRGGBB", parsed as a long and then cast, so the alpha
     * byte lands in the top bits. Any other length returns 0, and non-hex digits throw
     * NumberFormatException.
     */
    public static int parseColor(String hexValue) {
        if (hexValue.length() == 6)
            return Integer.parseInt(hexValue.substring(0), 16);
        else if (hexValue.length() == 7)
            return Integer.parseInt(hexValue.substring(1), 16) - 0x1000000;
        else if (hexValue.length() == 9)
            return (int) Long.parseLong(hexValue.substring(1), 16);
        else {
            return 0;
        }
    }

    /**
     * Reads the ro.serialno property through the non-public static Build.getString method. The
     * Build instance passed to invoke is ignored because the method is static. Any of the four
     * caught failures leaves the string "null", not a null reference.
     */
    public static String getSerialNo() {
        String serial = "null";
        try {
            Class<?> c = Class.forName("android.os.Build");
            Class<?> t = Class.forName("java.lang.String");
            Method m = c.getDeclaredMethod("getString", t);
            if (!m.isAccessible()) {
                m.setAccessible(true);
            }
            serial = (String)(m.invoke(new android.os.Build(), "ro.serialno"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return serial;
    }
    /**
     * Produces {"build": {...}, "phone": {...}} as a string. A telephony value that comes back
     * null is left out, because JSONObject.put removes a key whose value is null.
     */
    public static String getDeviceInfoJson() {
        JSONObject json = new JSONObject();
        JSONObject phone = new JSONObject();
        try {
            TelephonyManager tm = (TelephonyManager) GameSDKManager.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            phone.put("deviceid", tm.getDeviceId());
            phone.put("call_state", tm.getCallState());
            phone.put("data_activity", tm.getDataActivity());
            phone.put("data_state",tm.getDataState());
            phone.put("network_type", tm.getNetworkType());
            phone.put("phone_type", tm.getPhoneType());
            phone.put("sim_state", tm.getSimState());
            phone.put("device_software_version", tm.getDeviceSoftwareVersion());
            phone.put("line_number", tm.getLine1Number());
            phone.put("network_country_iso", tm.getNetworkCountryIso());
            phone.put("network_operator", tm.getNetworkOperator());
            phone.put("network_operator_name", tm.getNetworkOperatorName());
            phone.put("sim_country_iso", tm.getSimCountryIso());
            phone.put("sim_operator", tm.getSimOperator());
            phone.put("sim_operator_name", tm.getSimOperatorName());
            phone.put("sim_serial_number", tm.getSimSerialNumber());
            phone.put("sub_scriber_id", tm.getSubscriberId());
            phone.put("voice_mail_alpha_tag", tm.getVoiceMailAlphaTag());
            phone.put("voice_mail_number", tm.getVoiceMailNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            // Without the phone-state permission the phone part stays as far as it got.
            e.printStackTrace();
        }

        // The Build part needs no permission, so it is filled even when the phone part stopped
        // early.
        JSONObject jBuild = new JSONObject();
        try {
            jBuild.put("time", android.os.Build.TIME);
            jBuild.put("board", android.os.Build.BOARD);
            jBuild.put("bootloader", android.os.Build.BOOTLOADER);
            jBuild.put("brand", android.os.Build.BRAND);
            jBuild.put("cpu_abi", android.os.Build.CPU_ABI);
            jBuild.put("cpu_abi2", android.os.Build.CPU_ABI2);
            jBuild.put("device", android.os.Build.DEVICE);
            jBuild.put("display", android.os.Build.DISPLAY);
            jBuild.put("fingerprint", android.os.Build.FINGERPRINT);
            jBuild.put("hardware", android.os.Build.HARDWARE);
            jBuild.put("host", android.os.Build.HOST);
            jBuild.put("id", android.os.Build.ID);
            jBuild.put("manufacturer", android.os.Build.MANUFACTURER);
            jBuild.put("model", android.os.Build.MODEL);
            jBuild.put("product", android.os.Build.PRODUCT);
            jBuild.put("serial", android.os.Build.SERIAL);
            jBuild.put("tags", android.os.Build.TAGS);
            jBuild.put("type", android.os.Build.TYPE);
            jBuild.put("user", android.os.Build.USER);
            jBuild.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("build", jBuild);
            json.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * The lookup exception for an unknown package is caught, so 0 also means the package is not
     * installed.
     */
    public static int getVersionCodeForPackage(Context context,String package_name){
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(package_name, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Falls back to "1.0.0" only when the lookup throws.
     */
    public static String getVersionName(Context context) {
        String verName = "1.0.0";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * The test is strictly more than ten characters: length 10 gives false and 11 gives true. A
     * null string throws.
     */
    public static boolean isLongString(String str) {
        if (str.length() > 10) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Finds the first entry in the app's own APK whose name starts with "META-INF/gamechannel". It
     * returns the text between the first and second underscores, so "META-INF/gamechannel_abc_x"
     * gives "abc".
     */
    public static String getChannel(Context ctx) {
        String sourceDir = ctx.getApplicationInfo().sourceDir;
        String channelInfo = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                String entryName = zipEntry.getName();
                if (entryName.startsWith("META-INF/gamechannel")) {
                    channelInfo = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so the zip handle is released even when reading the
            // entries fails.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // With no matching entry, channelInfo stays "", splitting gives one element, and "" is
        // returned; a name with no underscore ends the same way.
        String[] split = channelInfo.split("_");
        if (split != null && split.length >= 2) {
            return split[1];
        }
        return "";
    }
}
