/*
 * Finds document files of five kinds (pdf, word, ppt, excel, txt) and wraps each in a FileBean
 * holding path, name, modification time, kind and a source code from From. getLocalAllDocument
 * queries the MediaStore files table. getDocumentList(Context, ...) chooses, by source and Android
 * version, between listing fixed directories with java.io and walking a DocumentFile tree, then
 * sorts the combined list newest first. The path constants are built once, when the class loads,
 * from the external storage and app files paths. exList, getMimeType and getDuration are helpers
 * that merge lists, map extensions to MIME types and read media length.
 */
package com.jalletia.textscanner.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.jalletia.textscanner.entity.FileBean;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaUtils {

    /**
     * Source codes stored through FileBean.setFrom. getDocumentList(Context, ...) branches on them
     * and returns an empty list for OTHER or for any value it doesn't match.
     */
    public static class From {
        public static final int OTHER = 0;//其他
        public static final int WX = 1;//微信
        public static final int QQ = 2;//QQ
        public static final int DD = 3;//钉钉
        public static final int APP = 4;//APP
    }

    /**
     * Kind keys, compared with equals in every lookup. A string outside these five matches no file
     * in the directory and tree scans, and adds no MIME condition in getLocalAllDocument.
     */
    public static class Type {
        public static final String PDF = "pdf";// pdf
        public static final String WORD = "word";//word
        public static final String PPT = "ppt";//ppt
        public static final String EXCEL = "excel";//excel
        public static final String TXT = "txt";//txt
    }

    /**
     * @param filePath 路径
     * @return 毫秒值
     */
    public static long getDuration(String filePath) {
        // Any failure yields 0, including a missing duration key, since parseLong of null throws.
        // The finally block releases the retriever even after the return inside try has computed
        // its value.
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * **************以下为读取 系统文件********************
     * ********************************************************
     */

    /**
     * 获取本地所有文档
     */
    public static List<FileBean> getLocalAllDocument(Context context, String fileName, String type) {
        List<FileBean> list = new ArrayList<FileBean>();
        Uri uri = MediaStore.Files.getContentUri("external");
        // Columns to fetch. The loop reads only _ID and DATA; it takes the name and time from the
        // file on disk instead.
        String[] selection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATA
        };
        String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
        // The MIME condition is a suffix LIKE on the type that MimeTypeMap reports for each
        // extension. Kinds with two extensions are wrapped in parentheses so that the later AND
        // applies to both. For pdf with fileName report, the clause becomes MIME_TYPE LIKE
        // '%application/pdf' AND DISPLAY_NAME LIKE ?, with the argument %report%.
        String where = "";
        if (type.equals(Type.PDF)) {
            where = MediaStore.Files.FileColumns.MIME_TYPE + " LIKE '%" + getMimeType("pdf") + "'";
        } else if (type.equals(Type.WORD)) {
            where = "(" + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE '%" + getMimeType("doc") + "'";
            where += " OR " + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE '%" + getMimeType("docx") + "')";
        } else if (type.equals(Type.PPT)) {
            where = "(" + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE '%" + getMimeType("ppt") + "'";
            where += " OR " + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE '%" + getMimeType("pptx") + "')";
        } else if (type.equals(Type.EXCEL)) {
            where = "(" + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE '%" + getMimeType("xls") + "'";
            where += " OR " + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE '%" + getMimeType("xlsx") + "')";
        } else if (type.equals(Type.TXT)) {
            where = MediaStore.Files.FileColumns.MIME_TYPE + " LIKE '%" + getMimeType("txt") + "'";
        }
        // 文件名作为查询参数传入，不直接拼接进语句
        String[] selectionArgs = null;
        // The isEmpty check on where decides whether AND is needed, so an unknown kind still gets
        // a well-formed name clause.
        if (!TextUtils.isEmpty(fileName)) {
            where += (where.isEmpty() ? "" : " AND ") + MediaStore.Files.FileColumns.DISPLAY_NAME + " LIKE ?";
            selectionArgs = new String[]{"%" + fileName + "%"};
        }
        // query can return null; the null checks below guard both the loop and close.
        Cursor c = context.getContentResolver().query(uri, selection, where, selectionArgs, sortOrder);
        if (c != null) {
            while (c.moveToNext()) {
                FileBean fileBean = new FileBean();
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                final String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                // Rows whose DATA path no longer exists on disk are dropped. Each kept entry is
                // tagged with the requested type string and From.OTHER, and its size is left
                // unset.
                if (FileUtils.isFileExists(path)) {
                    fileBean.setId(id);
                    fileBean.setPath(path);
                    fileBean.setName(FileUtils.getFileName(path));
                    fileBean.setLastModified(FileUtils.getFileLastModified(path));
                    fileBean.setType(type);
                    fileBean.setFrom(From.OTHER);
                    list.add(fileBean);
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return list;
    }

    /*********************以下是读取本地的文档*************************/
    //分离存储，微信
    public final static String PATH_WX_SEPARATE = "/storage/emulated/999/Android/data/com.tencent.mm/MicroMsg/Download/";
    //分离存储，微信
    public final static String PATH_WX_NEI = PathUtils.getExternalStoragePath() + "/Android/data/com.tencent.mm/MicroMsg/Download/";

    //微信手机储存
    public final static String PATH_WX_WAI_1 = PathUtils.getExternalStoragePath() + "/com.tencent.mm/";//微信
    //分离存储，QQ
    public final static String PATH_QQ_NEI = PathUtils.getExternalStoragePath() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/";
    //分离存储，QQ
    public final static String PATH_QQ_NEI_FILE = PathUtils.getExternalStoragePath() + "/Android/data/com.tencent.qqlite/files/tencent/MobileQQ/";
    //QQ手机储存
    public final static String PATH_QQ_WAI_1 = PathUtils.getExternalStoragePath() + "/tencent/MobileQQ/";//QQ
    /**
     * These roots are evaluated once during class initialisation from
     * PathUtils.getExternalStoragePath(). Each ends with a slash and is passed unchanged as a scan
     * root.
     */
    public final static String PATH_QQ_WAI_2 = PathUtils.getExternalStoragePath() + "/tencent/QQfile_recv/";
    public final static String PATH_QQ_WAI_3 = PathUtils.getExternalStoragePath() + "/tencent/QQLite/";
    public final static String PATH_WX_WAI_2 = PathUtils.getExternalStoragePath() + "/com.tencent.mtt/";
    public final static String PATH_WX_WAI_3 = PathUtils.getExternalStoragePath() + "/tencent/MicroMsg/";//微信
    public final static String PATH_WX_WAI_DOWNLOAD = PathUtils.getExternalStoragePath() + "/Download/WeiXin/";//微信
    public final static String PATH_CF_WAI_DOWNLOAD = PathUtils.getExternalStoragePath() + "/Android/data/com.cf.scan/files/pdf/";
    public final static String PATH_DING_NEI = PathUtils.getExternalStoragePath() + "/Android/data/com.alibaba.android.rimet/cache/shareTemps/";
    public final static String PATH_DING_WAI = PathUtils.getExternalStoragePath() + "/DingTalk/";

    public final static String PATH_WPS_NEI_DOWNLOAD = PathUtils.getExternalStoragePath() + "/Android/data/cn.wps.moffice_eng/.cache/KingsoftOffice/file/download/";
    public final static String PATH_WPS_NEI_DOWNLOAD_1 = PathUtils.getExternalStoragePath() + "/Android/data/cn.wps.moffice_eng.xiaomi.lite/.cache/KingsoftOffice/file/download/";

    /**
     * Root listed for From.APP, under this app's external files directory. Matching there uses the
     * same extension and name rules as every other directory scan.
     */
    public final static String PATH_APP = PathUtils.getExternalAppFilesPath() + "/audio/";


    /**
     * Collects documents for one source and sorts them newest first. For each source, the data
     * directory under Android/data is read with a tree walk on newer versions and with plain file
     * listing otherwise. The shared-storage roots that follow are always listed directly. Results
     * from several roots are appended without merging entries that share a path.
     */
    public static List<FileBean> getDocumentList(Context context, String filename, int from, String type) {
        List<FileBean> list = new ArrayList<FileBean>();
        if (from == From.APP) {
            list.addAll(getDocumentList(PATH_APP, filename, from, type));
        } else if (from == From.DD) {
            // DD tests SDK_INT > 29 directly, while the QQ and WX branches use VersionTool.
            // PATH_DING_WAI is listed with java.io in either case.
            if (Build.VERSION.SDK_INT > 29) {//Android 11 访问本地
                list.addAll(getAndroid11DocumentList(context, PATH_DING_NEI, filename, from, type));
            } else {
                list.addAll(getDocumentList(PATH_DING_NEI, filename, from, type));
            }
            list.addAll(getDocumentList(PATH_DING_WAI, filename, from, type));
        } else if (from == From.QQ) {
            // isAndroid13 is tested before isAndroid11, so when both hold, the version-13 walk
            // with the package name is taken. The 11 branch also walks PATH_QQ_NEI_FILE, which the
            // 13 branch doesn't.
            if (VersionTool.isAndroid13()) {
                list.addAll(getAndroid13DocumentList(context, PATH_QQ_NEI, filename, from, type, "com.tencent.mobileqq"));
            } else if (VersionTool.isAndroid11()) {
                list.addAll(getAndroid11DocumentList(context, PATH_QQ_NEI, filename, from, type));
                list.addAll(getAndroid11DocumentList(context, PATH_QQ_NEI_FILE, filename, from, type));
            } else {
                list.addAll(getDocumentList(PATH_QQ_NEI, filename, from, type));
                list.addAll(getDocumentList(PATH_QQ_NEI_FILE, filename, from, type));
            }
            list.addAll(getDocumentList(PATH_QQ_WAI_1, filename, from, type));
            list.addAll(getDocumentList(PATH_QQ_WAI_2, filename, from, type));
            list.addAll(getDocumentList(PATH_QQ_WAI_3, filename, from, type));
        } else if (from == From.WX) {
            if (VersionTool.isAndroid13()) {
                list.addAll(getAndroid13DocumentList(context, PATH_WX_NEI, filename, from, type, "com.tencent.mm"));
            } else if (VersionTool.isAndroid11()) {
                list.addAll(getAndroid11DocumentList(context, PATH_WX_NEI, filename, from, type));
            } else {
                list.addAll(getDocumentList(PATH_WX_NEI, filename, from, type));
            }
            list.addAll(getDocumentList(PATH_WX_WAI_1, filename, from, type));
            list.addAll(getDocumentList(PATH_WX_WAI_2, filename, from, type));
            list.addAll(getDocumentList(PATH_WX_WAI_3, filename, from, type));

            // PATH_WX_SEPARATE is a fixed absolute path, not built from PathUtils. It is listed
            // with java.io whatever the version.
            list.addAll(getDocumentList(PATH_WX_SEPARATE, filename, from, type));

            list.addAll(getDocumentList(PATH_WX_WAI_DOWNLOAD, filename, from, type));
        }
        // Sorting runs once on the merged list, so entries from all roots interleave by
        // modification time.
        sortFileList(list);
        return list;
    }

    /**
     * 获取文档列表
     */
    public static List<FileBean> getDocumentList(String path, String filename, int from, String type) {
        // Each filter lowercases the extension but matches the name substring case-sensitively.
        // With filename rep, Report.PDF is rejected because the name doesn't contain rep, while
        // rep_v2.PDF passes as pdf. An empty filename matches every name, since indexOf of an
        // empty string returns 0.
        FileFilter filter;
        if (type.equals(Type.PDF)) {
            filter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    String extension = FileUtils.getFileExtension(file).toLowerCase();
                    return extension.equals("pdf") && file.getName().indexOf(filename) != -1;
                }
            };
        } else if (type.equals(Type.WORD)) {
            filter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    String extension = FileUtils.getFileExtension(file).toLowerCase();
                    return (extension.equals("doc") || extension.equals("docx")) && file.getName().indexOf(filename) != -1;
                }
            };
        } else if (type.equals(Type.PPT)) {
            filter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    String extension = FileUtils.getFileExtension(file).toLowerCase();
                    return ((extension.equals("ppt") || extension.equals("pptx")) && file.getName().indexOf(filename) != -1);
                }
            };
        } else if (type.equals(Type.EXCEL)) {
            filter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    String extension = FileUtils.getFileExtension(file).toLowerCase();
                    return ((extension.equals("xls") || extension.equals("xlsx")) && file.getName().indexOf(filename) != -1);
                }
            };
        } else if (type.equals(Type.TXT)) {
            filter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    String extension = FileUtils.getFileExtension(file).toLowerCase();
                    return extension.equals("txt") && file.getName().indexOf(filename) != -1;
                }
            };
        } else {
            // 未知类型不匹配任何文件
            filter = new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return false;
                }
            };
        }
        // The true argument makes the listing recursive, so files in subdirectories of path are
        // included.
        List<File> listFiles = FileUtils.listFilesInDirWithFilter(path, filter, true);
        List<FileBean> listPaths = new ArrayList<FileBean>();
        for (File file : listFiles) {
            String filePath = file.getAbsolutePath();
            // Entries from this scan carry no size and no id. Only the tree walks set size, and
            // only getLocalAllDocument sets id.
            if (FileUtils.isFileExists(filePath)) {
                FileBean fileBean = new FileBean();
                fileBean.setPath(filePath);
                fileBean.setName(FileUtils.getFileName(filePath));
                fileBean.setLastModified(FileUtils.getFileLastModified(filePath));
                fileBean.setType(type);
                fileBean.setFrom(from);
                listPaths.add(fileBean);
            }
        }
        return listPaths;
    }

    /**
     * 获取Android 11文档列表
     */
    public static List<FileBean> getAndroid11DocumentList(Context context, String path, String fileName, int from, String type) {
        List<FileBean> list = new ArrayList<FileBean>();
        // The existence check uses the plain file path. A root that java.io reports as absent
        // returns an empty list without a tree URI being built.
        if (!FileUtils.isFileExists(path)) {
            return list;
        }
        // FileUriUtils.changeToUri turns the file path into a tree URI. DocumentFile.fromTreeUri
        // can return null; that case and a non-directory result both leave the list empty.
        Uri uri = FileUriUtils.changeToUri(path);
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, uri);
        if (documentFile != null && documentFile.isDirectory()) {
            bianliAndroid11(list, documentFile, fileName, from, type);
        }
        return list;
    }

    /**
     * 遍历Android 11文档文件
     */
    private static void bianliAndroid11(List<FileBean> list, DocumentFile parentFolder, String fileName, int from, String type) {
        // Walks depth first: a subdirectory is fully walked before its later siblings, and
        // everything is appended to the one shared list in listing order.
        DocumentFile[] listFiles = parentFolder.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (DocumentFile file : listFiles) {
                if (file.isDirectory()) {
                    bianliAndroid11(list, file, fileName, from, type);
                } else {
                    // FileUriUtils.treeToPath turns the document URI path back into a file path.
                    // That path supplies the extension and name used for matching and is stored in
                    // the bean.
                    String filePath = FileUriUtils.treeToPath(file.getUri().getPath());
                    String extension = FileUtils.getFileExtension(filePath).toLowerCase();
                    // Stays false for an unknown type, so nothing is added. Otherwise matching
                    // follows the same case rules as the java.io filters.
                    boolean isMatching = false;
                    if (type.equals(Type.PDF)) {
                        isMatching = extension.equals("pdf") && FileUtils.getFileName(filePath).indexOf(fileName) != -1;
                    } else if (type.equals(Type.WORD)) {
                        isMatching = (extension.equals("doc") || extension.equals("docx")) && FileUtils.getFileName(filePath).indexOf(fileName) != -1;
                    } else if (type.equals(Type.PPT)) {
                        isMatching = (extension.equals("ppt") || extension.equals("pptx")) && FileUtils.getFileName(filePath).indexOf(fileName) != -1;
                    } else if (type.equals(Type.EXCEL)) {
                        isMatching = (extension.equals("xls") || extension.equals("xlsx")) && FileUtils.getFileName(filePath).indexOf(fileName) != -1;
                    } else if (type.equals(Type.TXT)) {
                        isMatching = extension.equals("txt") && FileUtils.getFileName(filePath).indexOf(fileName) != -1;
                    }
                    if (isMatching) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(filePath);
                        fileBean.setName(FileUtils.getFileName(filePath));
                        // Time and size are read from the DocumentFile, not through java.io on the
                        // reconstructed path.
                        fileBean.setLastModified(file.lastModified());
                        fileBean.setType(type);
                        fileBean.setSize(file.length());
                        fileBean.setFrom(from);
                        list.add(fileBean);
                    }
                }
            }
        }
    }

    /**
     * 获取Android 13文档列表
     */
    public static List<FileBean> getAndroid13DocumentList(Context context, String path, String fileName, int from, String type, String pName) {
        List<FileBean> list = new ArrayList<FileBean>();
        if (!FileUtils.isFileExists(path)) {
            return list;
        }
        // Same as the version-11 lookup, except that pName goes into both changeToUri13 here and
        // treeToPath13 during the walk. Both therefore receive the same package name, passed down
        // unchanged through every recursion level.
        Uri uri = FileUriUtils.changeToUri13(path , pName);
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, uri);
        if (documentFile != null && documentFile.isDirectory()) {
            bianliAndroid13(list, documentFile, fileName, from, type ,pName);
        }
        return list;
    }

    /**
     * 遍历Android 13文档文件
     */
    private static void bianliAndroid13(List<FileBean> list, DocumentFile parentFolder, String fileName, int from, String type ,String pName) {
        DocumentFile[] listFiles = parentFolder.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (DocumentFile file : listFiles) {
                if (file.isDirectory()) {
                    bianliAndroid13(list, file, fileName, from, type ,pName);
                } else {
                    String filePath = FileUriUtils.treeToPath13(file.getUri().getPath(), pName);
                    String extension = FileUtils.getFileExtension(filePath).toLowerCase();
                    boolean isMatching = false;
                    if (type.equals(Type.PDF)) {
                        isMatching = extension.equals("pdf") && FileUtils.getFileName(filePath).indexOf(fileName) != -1;
                    } else if (type.equals(Type.WORD)) {
                        isMatching = (extension.equals("doc") || extension.equals("docx")) && FileUtils.getFileName(filePath).indexOf(fileName) != -1;
                    } else if (type.equals(Type.PPT)) {
                        isMatching = (extension.equals("ppt") || extension.equals("pptx")) && FileUtils.getFileName(filePath).indexOf(fileName) != -1;
                    } else if (type.equals(Type.EXCEL)) {
                        isMatching = (extension.equals("xls") || extension.equals("xlsx")) && FileUtils.getFileName(filePath).indexOf(fileName) != -1;
                    } else if (type.equals(Type.TXT)) {
                        isMatching = extension.equals("txt") && FileUtils.getFileName(filePath).indexOf(fileName) != -1;
                    }
                    if (isMatching) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(filePath);
                        fileBean.setName(FileUtils.getFileName(filePath));
                        fileBean.setLastModified(file.lastModified());
                        fileBean.setType(type);
                        fileBean.setSize(file.length());
                        fileBean.setFrom(from);
                        list.add(fileBean);
                    }
                }
            }
        }
    }


    /**
     * 合并集合
     * @param list1
     * @param list2
     */
    public static void exList(List<FileBean> list1, List<FileBean> list2) {
        // Merges list2 into list1 in place, comparing paths. An entry already present keeps its
        // own fields except type, which is overwritten from list2; other entries are appended.
        // With list1 holding a.pdf as pdf, and list2 holding a.pdf as word plus b.doc, list1 ends
        // with a.pdf as word and b.doc. Appended entries join list1, so a path repeated in list2
        // is added once. Each lookup scans list1, so cost grows with the product of the two sizes.
        for (FileBean fileBean2 : list2) {
            boolean isRepeat = false;

            for (FileBean fileBean1 : list1) {
                if (fileBean1.getPath().equals(fileBean2.getPath())) {
                    fileBean1.setType(fileBean2.getType());
                    isRepeat = true;
                    break;
                }
            }
            if (!isRepeat) {
                list1.add(fileBean2);
            }
        }
    }


    /**
     * 按修改时间降序
     */
    public static List<FileBean> sortFileList(List<FileBean> list) {
        // Sorts the given list in place and returns that same list. The comparator swaps its
        // arguments to get descending order: times 300 and 100 give compareTo(100, 300) = -1, so
        // 300 comes first.
        if (list.size() > 0) {
            Collections.sort(list, new Comparator<FileBean>() {
                @Override
                public int compare(FileBean file1, FileBean file2) {
                    return compareTo(file2.getLastModified(), file1.getLastModified());
                }
            });
        }
        return list;
    }


    /**
     * 获得文件mime
     */
    public static String getMimeTypeByPath(String path) {
        // The extension is passed on as FileUtils returns it, so its case reaches MimeTypeMap
        // unchanged.
        String extension = FileUtils.getFileExtension(path);
        return getMimeType(extension);
    }

    /**
     * 获得文件mime
     */
    public static String getMimeType(String extension) {
        if (extension == null) {
            return "*/*";
        }
        String type = null;
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        type = mime.getMimeTypeFromExtension(extension);
        if (type == null || type.isEmpty()) {
            return "*/*";
        }
        LogUtils.LogShow("type : " + type);
        return type;
    }


    /**
     * Returns -1, 0 or 1 by comparing rather than subtracting, since the difference of two longs
     * cast to int could overflow and flip the sign.
     */
    private static int compareTo(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

}
