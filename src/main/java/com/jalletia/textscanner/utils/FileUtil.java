/*
 * Builds file paths for the app's temporary, saved, converted and exported files under the app's
 * internal and external files directories and the shared Pictures and Documents directories. Most
 * getters also create the file and its parent folders through FileUtils.createOrExistsFile before
 * returning the path, and return "" (a few return null) when that fails, so callers must check the
 * result. tempPath is computed once when the class loads. Many temp getters name files by the
 * current millisecond and drop a "1.nomedia" marker into it. Delete helpers remove folders
 * recursively and send a media-scan broadcast for each removed file; getNewFilePath finds a free
 * name using the shared static counter fileIndex.
 */
package com.jalletia.textscanner.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileUtil {


    private static String srcPath = PathUtils.getExternalAppFilesPath();
    /**
     * Ends with a separator so getters can append names directly; as a fixed string it does not
     * follow later changes to the external files directory.
     */
    private static String tempPath = PathUtils.getExternalAppFilesPath() + File.separator  + "temp" + File.separator;

    /**
     * Shared by every call of getNewFilePath, which resets it to 0 before each search, so its
     * value only matters during one search.
     */
    private static int fileIndex = 0;

    /**
     * The marker name is appended straight to path, so path must end with a separator; with
     * tempPath this gives .../temp/1.nomedia. The creation result is ignored.
     */
    public static void createNomeFile(String path){
        FileUtils.createOrExistsFile(path + "1.nomedia");
    }

    /**
     * Falls back to the external app cache directory when the temp folder cannot be created, so
     * callers may get a folder other than tempPath.
     */
    public static String getTempPathDir(){
        if(FileUtils.createOrExistsDir(tempPath)){
            return tempPath;
        }
        return PathUtils.getExternalAppCachePath();
    }

    /**
     * Named by the current millisecond, so two calls in the same millisecond get the same path;
     * createOrExistsFile also succeeds for a file that already exists, so both callers would share
     * one file.
     */
    public static String getExternalTempJpgImageFile() {
        String path = tempPath + TimeUtils.getNowMills()+".jpg";
        createNomeFile(tempPath);
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }
    /**
     * Same as the JPG variant but with a .png extension; "" when creation fails.
     */
    public static String getExternalTempPngImageFile() {
        String path = tempPath + TimeUtils.getNowMills()+".png";
        createNomeFile(tempPath);
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    /**
     * Produces exactly the same kind of path as getExternalTempJpgImageFile.
     */
    public static String getTempJpgImageFile() {
        String path = tempPath + TimeUtils.getNowMills()+".jpg";
        createNomeFile(tempPath);
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static String getTempPngImageFile() {
        String path = tempPath + TimeUtils.getNowMills()+".png";
        createNomeFile(tempPath);
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    /**
     * Filter output goes into temp/filter/, which deleteTempFilterFile clears on its own; the
     * marker is still written in temp/ itself.
     */
    public static String getTempFilterJpgImageFile() {
        String path = tempPath + "filter"+File.separator+TimeUtils.getNowMills()+".jpg";
        createNomeFile(tempPath);
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static String getTempFilterPngImageFile() {
        String path = tempPath + "filter"+File.separator+TimeUtils.getNowMills()+".png";
        createNomeFile(tempPath);
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    /**
     * Timestamp-named file under temp/pdf/; parent folders are created along with the file.
     */
    public static String getTempPdfPath(){
        String path = tempPath + "pdf"+File.separator+TimeUtils.getNowMills()+".pdf";
        createNomeFile(tempPath);
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static String getTempPdfPath2(){
        // An empty name makes the two-argument form fall back to a timestamp and create the file.
        return getTempPdfPath2("",true);
    }
    /**
     * removeSpacePath runs over the whole path, folders included; for example a filename "my
     * scan-1" becomes .../temp/pdf/my_scan_1.pdf. With isCreateFile false the path is returned
     * without touching the disk.
     */
    public static String getTempPdfPath2(String filename,boolean isCreateFile){
        if(StringUtils.isEmpty(filename)){
            filename = TimeUtils.getNowMills()+"";
        }
        String path = tempPath + "pdf"+File.separator+ filename+".pdf";
        path = removeSpacePath(path);
        if(isCreateFile){
            createNomeFile(tempPath);
            if (FileUtils.createOrExistsFile(path)) {
                return path;
            }else{
                return "";
            }
        }else{
            return path;
        }
    }

    public static String getTempPdfPath(String name){
        return getTempPdfPath(name,true);
    }

    /**
     * Unlike getTempPdfPath2 there is no timestamp fallback and no marker; an empty name gives
     * ".pdf" and a null one "null.pdf" through string concatenation.
     */
    public static String getTempPdfPath(String name,boolean isCreate){
        String path = tempPath + "pdf"+File.separator+name+".pdf";
        path = removeSpacePath(path);
        if (isCreate) {
            if (FileUtils.createOrExistsFile(path)) {
                return path;
            }else{
                path = "";
            }
        }
        return path;
    }

    public static String getDataPdfPath(String name,boolean isCreate){
        // The name is used as given with no .pdf appended, so the caller supplies the extension.
        String path = PathUtils.getInternalAppFilesPath() + File.separator + "jalletiaScanner"+File.separator+ "pdf"+File.separator+name;
        path = removeSpacePath(path);
        if (isCreate) {
            if (FileUtils.createOrExistsFile(path)) {
                return path;
            }else{
                path = "";
            }
        }
        return path;
    }

    /**
     * The zip, txt and word getters do not write the marker file.
     */
    public static String getTempZipPath(){
        String path = tempPath + "zip"+File.separator+TimeUtils.getNowMills()+".zip";
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static String getTempTxtPath(){
        String path = tempPath + "txt"+File.separator + TimeUtils.getNowMills()+".txt";
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static String getTempWordPath(){
        String path = tempPath + "word"+File.separator + TimeUtils.getNowMills()+".doc";
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static String getTempExcelPath(){
        String path = tempPath + "excel"+File.separator + TimeUtils.getNowMills()+".xlsx";
        createNomeFile(tempPath);
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    /**
     * The name is used verbatim with no character replacement, and an existing file of that name
     * is reused rather than replaced.
     */
    public static String getTempExcelPath(String name){
        String path = tempPath + "excel"+File.separator + name+".xlsx";
        createNomeFile(tempPath);
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }


    public static String createTempDocument(String fileName) {
        // Only the parent folder is ensured; the file itself is not created. A name such as
        // "a/b.pdf" creates temp/a/. Returns null if the folder cannot be made.
        String documentPath = tempPath + fileName;
        if (FileUtils.createOrExistsDir(FileUtils.getFileByPath(documentPath).getParentFile())) {
            return documentPath;
        }
        return null;
    }

    public static void deleteTempFile() {
        // Clears both the internal temp folder and tempPath, removing the folders themselves;
        // later getters recreate them through createOrExistsFile.
        delete(PathUtils.getInternalAppFilesPath() + File.separator + "temp"+File.separator);
        delete(tempPath);
    }
    public static void deleteTempFilterFile(){
        delete(tempPath + "filter"+File.separator);
    }

    public static String getSaveFileTitleName(String suffix) {
        Date date = new Date(System.currentTimeMillis());
        // Uses the default locale and time zone. The colons in the pattern become underscores
        // whenever the name later passes through removeSpacePath. An empty or null suffix gives a
        // name with no dot.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HH:mm:ss");
        if (StringUtils.isEmpty(suffix)) {
            return format.format(date);
        }
        return format.format(date) + "." + suffix;
    }

    public static String getConvertSrcPath(String filename) {
        // Each call nests the file in a fresh millisecond folder, so the same filename used twice
        // does not collide; isConvertSrcPath recognizes these paths by their prefix.
        String path = PathUtils.getInternalAppFilesPath() + File.separator + "document"+File.separator+"original"+File.separator+TimeUtils.getNowMills()+File.separator+filename+".pdf";
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }else{
            return null;
        }
    }

    public static boolean isConvertSrcPath(String path){
       // A null path throws NullPointerException.
       return path.startsWith(PathUtils.getInternalAppFilesPath() + File.separator + "document"+File.separator+"original"+File.separator);
    }

    public static boolean isAppPath(String path){
        return path.startsWith(PathUtils.getInternalAppFilesPath()) || path.startsWith(PathUtils.getExternalAppFilesPath());
    }

    public static String getConvertDestPath(int type, String filename) {
        // The separator is added here because getConvertDestDir returns a folder without a
        // trailing one; null on failure.
        String path = getConvertDestDir(type) + File.separator+filename;
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }else{
            return null;
        }
    }

    public static String getConvertDestDir(int type){
        String dir = PathUtils.getInternalAppFilesPath() + File.separator + "document"+File.separator;
        // Codes 12 and 106 map to word, 107 to excel, 108 to ppt, and every other code to pdf; for
        // example type 5 gives .../document/pdf.
        switch (type){
            case 12:
                dir = dir + "word";
                break;
            case 106:
                dir = dir+"word";
                break;
            case 107:
                dir = dir+"excel";
                break;
            case 108:
                dir = dir+"ppt";
                break;
            default:
                dir = dir+"pdf";
                break;
        }
        return dir;
    }

    public static String getSaveJpgImageFile() {
        String path = PathUtils.getInternalAppFilesPath() + File.separator + "picture"+File.separator+TimeUtils.getNowMills()+".jpg";
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static String getSaveJpgImageFile(String name) {
        // The name is used as given, so it must carry its own extension.
        String path = PathUtils.getInternalAppFilesPath() + File.separator + "picture"+File.separator+name;
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }
    public static String getSaveCropJpgImageFile(){
        String path = PathUtils.getInternalAppFilesPath() + File.separator + "picture"+File.separator + "crop"+File.separator +TimeUtils.getNowMills()+".jpg";
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }
    public static String getSaveCropPngImageFile(){
        String path = PathUtils.getInternalAppFilesPath() + File.separator + "picture"+File.separator + "crop"+File.separator +TimeUtils.getNowMills()+".png";
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static String getSaveWatermarkImageFile(){
        // Watermarks are stored as .webp with a "watermark_" prefix under their own internal
        // folder.
        String path = PathUtils.getInternalAppFilesPath() + File.separator + "watermark"+File.separator+"watermark_"+TimeUtils.getNowMills()+".webp";
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static boolean isSavePath(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }
        // Only the internal files directory counts; paths in the external app directory return
        // false here but true in isAppPath.
        if (path.startsWith(PathUtils.getInternalAppFilesPath())) {
            return true;
        }
        return false;
    }

    public static String getSaveExcelPath(){
        // Defaults the name to the current millisecond timestamp.
        return getSaveExcelPath(TimeUtils.getNowMills()+"");
    }

    public static String getSaveExcelPath(String name){
        String path = PathUtils.getInternalAppFilesPath()+File.separator+"excel"+File.separator+ name +".xlsx";
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static String getExportAlbumImageFile(String filename) {
        String path = PathUtils.getExternalPicturesPath() + File.separator + "jalletiaScanner" + File.separator + filename;
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static String getExportImageFile(String filename){
        // Same shared Pictures base as getExportAlbumImageFile but with an extra picture
        // subfolder.
        String path = PathUtils.getExternalPicturesPath() + File.separator + "jalletiaScanner"+File.separator+ "picture"+File.separator+filename;
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    public static String getExportPdfFile(String filename){
        return getExportPdfFile(filename, true);
    }

    public static String getExportPdfFile(String filename,boolean isCreate) {
        String path = PathUtils.getExternalDocumentsPath() + File.separator + "jalletiaScanner" + File.separator +"pdf"+ File.separator + filename;
        // Space, hyphen and colon replacement happens before creation. With isCreate false the
        // path is returned unchecked; with true, a failed creation yields "".
        path = removeSpacePath(path);
        if (isCreate) {
            if (FileUtils.createOrExistsFile(path)) {
                return path;
            }
            path = "";
        }
        return path;
    }



    public static String getExportFilePath(String filename,String suffix) {
        // suffix is used as the subfolder name; for example ("a.txt", "txt") gives
        // .../Documents/jalletiaScanner/txt/a.txt. No character replacement is applied.
        String path = PathUtils.getExternalDocumentsPath() + File.separator + "jalletiaScanner" + File.separator+suffix+File.separator+filename;

        if (FileUtils.createOrExistsFile(path)) {
            return path;
        }
        return "";
    }

    /**
     * 获取PDF转图片的保存路径
     */
    public static String getPdfToImagePath() {
        // A random UUID name instead of a timestamp avoids collisions between quick successive
        // calls.
        String path = PathUtils.getInternalAppFilesPath() + File.separator + "pdf_image" + File.separator + DataUtil.getRandomUUID() + ".jpg";
        if (FileUtils.createOrExistsFile(path)) {
            return path;
        } else {
            return null;
        }
    }


    public static String getSize(String path) {
        long size = FileUtils.getLength(path);
        // A length of -1 is shown as "0B"; every other value is formatted with two decimals.
        if (size == -1) {
            return "0B";
        } else {
            return byte2FitMemorySize(size, 2);
        }
    }

    public static String getSize(long size) {
        // Zero and negative sizes give "0B" rather than "0.00B".
        if (size <= 0) {
            return "0B";
        } else {
            return byte2FitMemorySize(size, 2);
        }
    }

    private static final int KB = 1 * 1024;
    private static final int MB = 1 * 1024 * 1024;
    /**
     * 1024 cubed is 1073741824, below the int maximum, so this constant does not overflow;
     * comparisons with a long byte count widen it.
     */
    private static final int GB = 1 * 1024 * 1024 * 1024;

    /** * 字节数转合适内存大小 * * @param byteNum 字节数 * @param decimals 保留的小数位数 * @return 合适内存大小 */

    public static String byte2FitMemorySize(long byteNum, int decimals) {

        // Chooses the first unit whose bound the size stays below; for example 1536 bytes with 2
        // decimals is 1536/1024 = 1.5, formatted "1.50K". String.format uses the default locale,
        // so the decimal mark can differ. Negative decimals or sizes give "".
        if (decimals < 0) {
            return "";
        } else if (byteNum < 0) {
            return "";
        } else if (byteNum < KB) {
            return String.format("%." + decimals + "fB", (double) byteNum);
        } else if (byteNum < MB) {
            return String.format("%." + decimals + "fK", (double) byteNum / KB);
        } else if (byteNum < GB) {
            return String.format("%." + decimals + "fM", (double) byteNum / MB);
        } else {
            return String.format("%." + decimals + "fG", (double) byteNum / GB);
        }

    }

    public static String getFileType(String path) {
        // The extension is lowercased, so "Scan.DOCX" gives "word"; any unlisted or empty
        // extension falls into "picture".
        String ext = FileUtils.getFileExtension(path).toLowerCase();

        switch (ext) {
            case "zip":
                return "zip";
            case "pdf":
                return "pdf";
            case "xls":
            case "xlsx":
                return "excel";
            case "txt":
                return "txt";
            case "doc":
            case "docx":
                return "word";
            default:
                return "picture";
        }
    }

    public static boolean isPdf(String path) {
        // Case-insensitive check, so "A.PDF" counts as a PDF.
        String ext = FileUtils.getFileExtension(path).toLowerCase();
        switch (ext) {
            case "pdf":
                return true;
            default:
                return false;
        }
    }

    public static boolean delete(String srcPath) {
        return FileUtil.delete(FileUtils.getFileByPath(srcPath));
    }

    public static boolean delete(File file) {
        // Null gives false, a folder is removed recursively, and anything else goes to deleteFile,
        // which also reports success for a path that does not exist.
        if (file == null) {
            return false;
        } else if (file.isDirectory()) {
            return deleteDir(file);
        } else {
            return deleteFile(file);
        }
    }

    /**
     * Stops at the first failure, leaving the folder partly emptied. A missing folder counts as
     * success, and the folder itself is deleted only after its contents.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        } else if (!dir.exists()) {
            return true;
        } else if (!dir.isDirectory()) {
            return false;
        } else {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        if (!file.delete()) {
                            return false;
                        }
                        // The scan broadcast follows each successful file deletion.
                        notifySystemToScan(file);
                    } else if (file.isDirectory()) {
                        if (!deleteDir(file)) {
                            return false;
                        }
                    }
                }
            }
            return dir.delete();
        }
    }

    private static boolean deleteFile(File file) {
        // True when the file is absent or is a regular file that was deleted; false for an
        // existing non-file entry.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    public static void delete(List<String> srcPaths) {
        for (String path: srcPaths) {
            // Uses the library delete rather than this class's recursive one, so no scan
            // broadcasts are sent, and the results are ignored.
            FileUtils.delete(path);
        }
    }

    /**
     * 通知系统图库更新
     */
    public static void notifySystemToScan(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.parse("file://" + file.getAbsolutePath()));
        Utils.getApp().sendBroadcast(intent);
    }

    /**
     * Copies into the exported PDF folder under the source file name after character replacement.
     * A missing source gives ""; a failed copy returns the original srcPath.
     */
    public static String copyFileAndName(String srcPath){
        if(!FileUtils.isFileExists(srcPath)){
            return "";
        }
        String filename = FileUtils.getFileName(srcPath);
        String dstPath = getExportPdfFile(filename,true);
        if (FileUtils.copy(srcPath, dstPath)) {
            return dstPath;
        }
        return srcPath;
    }

    public static String copyFileAndRename(String srcPath,String targetName){
        if(!FileUtils.isFileExists(srcPath)){
            return "";
        }

        // The default export path is only built, not created; just its folder and extension matter
        // to getNewFilePath.
        String defPath = getExportPdfFile(targetName+"."+FileUtils.getFileExtension(srcPath),false);
        String dstPath = getNewFilePath(targetName,defPath,true);

        if (FileUtils.copy(srcPath, dstPath)) {
            return dstPath;
        }
        return "";
    }

    /**
     * Keeps the folder and extension of srcPath and tries targetName.ext, then targetName(1).ext,
     * (2) and so on until a name is free; if a.pdf and a(1).pdf exist the result is a(2).pdf.
     * Creating the file claims the name for later calls. The concatenation relies on getDirName
     * ending with a separator.
     */
    public static String getNewFilePath(String targetName, String srcPath,boolean isCreate){
        fileIndex = 0;
        String filename = targetName + "." + FileUtils.getFileExtension(srcPath);
        String dstPath =FileUtils.getDirName(srcPath) + filename;
        while(FileUtils.isFileExists(dstPath)){
            fileIndex++;
            filename = targetName + "("+fileIndex+")." + FileUtils.getFileExtension(srcPath);
            dstPath = FileUtils.getDirName(srcPath) + filename;
        }
        if (isCreate) {
            FileUtils.createOrExistsFile(dstPath);
        }
        return dstPath;
    }

    public static String removeSpacePath(String path){
        if(StringUtils.isEmpty(path)){
            return "";
        }
        // Replaces every space, hyphen and colon with an underscore; for example "a b-c:d" becomes
        // "a_b_c_d". A null or empty input gives "".
        return path.replace(" ","_").replace("-","_").replace(":","_");
    }

    public static boolean isAppInstalled(String packageName){
        PackageInfo packageInfo = null;
        try {
            // A NameNotFoundException means the package is absent; its stack trace is printed and
            // packageInfo stays null, so the result is false.
            packageInfo = Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static String getPhotoRepairDir(){
        // Returns the folder with a trailing separator, or "" if it cannot be created.
        String dir = PathUtils.getInternalAppFilesPath() + File.separator + "picture"+ File.separator + "old_photo"+File.separator +"original"+File.separator;
        if (FileUtils.createOrExistsDir(dir)) {
            return dir;
        }
        return "";
    }

    public static final String PATH_QQ_BROWSER_PAG ="com.tencent.mtt";
}
