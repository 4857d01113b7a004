/*
 * Static helpers for saving and reading text and lists of LostOrder, either in app-private storage
 * or in an "fnsdk" folder under external storage. The helpers also derive a device identifier and
 * generate unique ids. Most methods catch every exception and return an empty result instead, so
 * callers cannot tell a failure from missing data. Reading a list back from external storage uses
 * a stream that accepts only the expected classes.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

public class FNYybUtils {

    /**
     * MODE_PRIVATE replaces any existing content. The text is encoded with the platform default
     * charset.
     */
    public static void writeToFile(Context context, String fileName, String res) {
        try {
            FileOutputStream fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] bytes = res.getBytes();
            fout.write(bytes);
            fout.close();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the file is missing or any read error occurs. The buffer is sized from
     * available().
     */
    public static String readFromFile(Context context, String fileName) {
        String res = "";
        try (FileInputStream fin = context.openFileInput(fileName)) {
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Opening in MODE_PRIVATE truncates the file, and writing zero bytes leaves it empty.
     */
    public static void clearFile(Context context, String fileName) {
        try {
            String res = "";
            FileOutputStream fout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] bytes = res.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The throws clause is declared but every exception is caught inside, so callers never receive
     * one. mkdir creates only the last folder level.
     */
    public static void writeFileSdcardFile(String fileName, String write_str) throws IOException {

        try {
            File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard根目录
            File folder = new File(sdCardDir + "/fnsdk/");
            if (!folder.exists()) {
                folder.mkdir();
            }
            //写入本地
            File saveFile = new File(folder, fileName);
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            FileOutputStream fout = new FileOutputStream(saveFile);
            byte[] bytes = write_str.getBytes();
            fout.write(bytes);
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A missing file is created empty first, so the result is "" rather than an error. The throws
     * clause never fires for the same reason as in the writer.
     */
    public static String readFileSdcardFile(String fileName) throws IOException {
        String res = "";
        try {

            File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard根目录
            File folder = new File(sdCardDir + "/fnsdk/");
            if (!folder.exists()) {
                folder.mkdir();
            }
            File saveFile = new File(folder, fileName);
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            FileInputStream fin = new FileInputStream(saveFile);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Serializes the whole list with Java serialization, replacing any earlier file. LostOrder
     * must therefore be Serializable.
     */
    public static void saveToData(Context context, ArrayList<LostOrder> list, String fileName) {
        try {
            FileOutputStream os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            ObjectOutputStream objOs = new ObjectOutputStream(os);
            objOs.writeObject(list);
            objOs.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure, including a missing file or an unreadable stream, silently yields an empty
     * list.
     */
    public static ArrayList<LostOrder> loadFromData(Context context, String fileName) {
        ArrayList<LostOrder> ret = new ArrayList<LostOrder>();

        try (FileInputStream is = context.openFileInput(fileName);
             ObjectInputStream objIs = new ObjectInputStream(is)) {
            ret = (ArrayList<LostOrder>) objIs.readObject();

        } catch (Exception e) {

        }

        return ret;
    }

    /**
     * Uses mkdirs, unlike writeFileSdcardFile, so missing parent folders are created as well.
     */
    public static void saveToSDcard(Context context, ArrayList<LostOrder> list, String fileName) {
        try {
            File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard根目录
            File folder = new File(sdCardDir + "/fnsdk/");
            if (!folder.exists()) {
                folder.mkdirs();
            }


            File saveFile = new File(folder, fileName);
            if (!saveFile.exists()) {
                saveFile.createNewFile();

            }
            FileOutputStream os = new FileOutputStream(saveFile);
            ObjectOutputStream objOs = new ObjectOutputStream(os);
            objOs.writeObject(list);
            objOs.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only when the file exists, otherwise it returns an empty list. A rejected class throws
     * InvalidClassException, which is caught and also yields an empty list.
     */
    public static ArrayList<LostOrder> loadFromSDcard(Context context, String fileName) {
        ArrayList<LostOrder> ret = new ArrayList<LostOrder>();

        try {

            File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard根目录
            File folder = new File(sdCardDir + "/fnsdk/");
            if (!folder.exists()) {
                folder.mkdirs();
            }


            File saveFile = new File(folder, fileName);
            if (saveFile.exists()) {
                try (FileInputStream is = new FileInputStream(saveFile);
                     ObjectInputStream objIs = newLostOrderInputStream(is)) {
                    ret = (ArrayList<LostOrder>) objIs.readObject();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Allows only ArrayList, LostOrder and its nested classes, java.lang classes and array
     * descriptors, which start with "["; any other class name aborts deserialization. Dynamic
     * proxy classes are always rejected.
     */
    private static ObjectInputStream newLostOrderInputStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                String orderName = LostOrder.class.getName();
                if (!name.equals(ArrayList.class.getName())
                        && !name.equals(orderName)
                        && !name.startsWith(orderName + "$")
                        && !name.startsWith("java.lang.")
                        && !name.startsWith("[")) {
                    throw new InvalidClassException(name, "unexpected class in lost order data");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                throw new InvalidClassException("proxy", "unexpected class in lost order data");
            }
        };
    }

    /**
     * Decodes a class name (Base64-decoded twice) and a method name (decoded once). It then builds
     * an instance from the activity as its Context and calls that no-argument method. Any
     * exception, a null result or a blank result gives the thirteen-zero fallback.
     */
    static String getIMEI(Activity activity) {
        String d = null;

        try {
            String s = "WVc1a2NtOXBaQzUwWld4bGNHaHZibmt1VkdWc1pYQm9iMjU1VFdGdVlXZGxjZz09";
            String c = FNYybUtils.decodeBase64(FNYybUtils.decodeBase64(s));
            String m = "Z2V0RGV2aWNlSWQ=";
            Class<?> clazz = Class.forName(c);
            Constructor<?> con = clazz.getConstructor(Context.class);
            Object instance = con.newInstance(activity);
            Method method = clazz.getMethod(decodeBase64(m));
            d = (String) method.invoke(instance);
        } catch (Exception ex) {
        }

        if (d == null || d.trim().length() == 0) {
            d = "0000000000000";
        }
        return d;
    }

    private static String decodeBase64(String s) {
        return new String(Base64.decode(s, Base64.DEFAULT));
    }

    /**
     * 生成唯一标识符
     */
    static String getUniqueId() {
        // Concatenates the current millisecond timestamp with six random characters, so the length
        // is the number of digits in the timestamp plus 6.
        String timeStamp = System.currentTimeMillis() + "";
        String randomString = getRandomString(6);
        return timeStamp + randomString;
    }

    /**
     * 返回一个随机字符串
     */
    private static String getRandomString(int length) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            //0-2的随机数
            int number = random.nextInt(3);
            switch (number) {
                case 0:
                    //65到90为大写的A到Z
                    sb.append(String.valueOf((char) Math.round(Math.random() * 25 + 65)));
                    break;
                case 1:
                    //97到122为小写的a到z
                    sb.append(String.valueOf((char) Math.round(Math.random() * 25 + 97)));
                    break;
                case 2:
                    sb.append(new Random().nextInt(10));
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }

}
