/*
 * Data access for WorksEntity rows, which hold both works and folders: IsDir true marks a folder,
 * and DirId ties a work to its folder, with 0 or null meaning top level. The listing queries read
 * the sort mode from SpUtil on every call. The delete helpers remove the database rows first, then
 * the files named by the entity, its WorkItems and their WatermarkItems. setDirReleaseNames and
 * isExistName check titles for collisions.
 */
package com.jalletia.textscanner.helper;

import com.blankj.utilcode.util.FileUtils;
import com.jalletia.textscanner.db.WorksEntityDao;
import com.jalletia.textscanner.entity.WatermarkItem;
import com.jalletia.textscanner.entity.WorkItem;
import com.jalletia.textscanner.entity.WorksEntity;
import com.jalletia.textscanner.manager.GreenDaoManager;
import com.jalletia.textscanner.utils.FileUtil;
import com.jalletia.textscanner.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class WorksDbHelper {

    //插入 单个
    public static long add(WorksEntity entity){
        // Returns the row id that greenDAO's insert produced.
        return GreenDaoManager.getInstance().getSession().getWorksEntityDao().insert(entity);
    }

    //插入 多个
    public static void addList(List<WorksEntity> entityList){
        GreenDaoManager.getInstance().getSession().getWorksEntityDao().insertInTx(entityList);
    }

    //删除 单个
    public static void delete(WorksEntity entity){
        GreenDaoManager.getInstance().getSession().getWorksEntityDao().delete(entity);
    }

    //删除 多个
    public static void deleteList(List<WorksEntity> entityList){
        GreenDaoManager.getInstance().getSession().getWorksEntityDao().deleteInTx(entityList);
    }

    //删除 单个 （主键）
    public static void deleteById(long id){
        GreenDaoManager.getInstance().getSession().getWorksEntityDao().deleteByKey(id);
    }

    //删除 多个 （主键）
    public static void deleteListById(List<Long> idList){
        GreenDaoManager.getInstance().getSession().getWorksEntityDao().deleteByKeyInTx(idList);
    }

    //删除 所有
    public static void deleteAll(){
        GreenDaoManager.getInstance().getSession().getWorksEntityDao().deleteAll();
    }

    //删除文件夹
    public static void deleteDir(long dirId){
        // Only rows with IsDir false or null whose DirId equals dirId are collected, so folders
        // nested inside this folder are not removed.
        List<WorksEntity> worksEntityList = queryWorksByDir(dirId);
        deleteList(worksEntityList);
        // The folder's own row is deleted by key after its works.
        deleteById(dirId);

        // The files are deleted after the rows, using the entities still held in memory, so their
        // paths stay available.
        for(WorksEntity worksEntity:worksEntityList){
            FileUtils.delete(worksEntity.getPdfPath());
            for (WorkItem item : worksEntity.getWorkList()) {
                FileUtils.delete(item.getRetPath());
                FileUtils.delete(item.getExcelPath());
                FileUtils.delete(item.getFilterPath());
                // The source image is deleted only when FileUtil.isAppPath accepts its path; any
                // other path is left on disk.
                if(FileUtil.isAppPath(item.getPath())){
                    FileUtils.delete(item.getPath());
                }
                // The watermark list may be null, so it is checked before it is iterated.
                if (item.getWaterList()!=null){
                    for (WatermarkItem itemW : item.getWaterList()) {
                        FileUtils.delete(itemW.getPath());
                    }
                }
            }
        }
    }

    //删除 作品
    public static void deleteWork(WorksEntity entity){
        // Removes a single work row and then its files, with the same rules as deleteDir.
        delete(entity);
        FileUtils.delete(entity.getPdfPath());
        for (WorkItem item : entity.getWorkList()) {
            FileUtils.delete(item.getRetPath());
            FileUtils.delete(item.getExcelPath());
            FileUtils.delete(item.getFilterPath());
            if(FileUtil.isAppPath(item.getPath())){
                FileUtils.delete(item.getPath());
            }
            if (item.getWaterList()!=null){
                for (WatermarkItem itemW : item.getWaterList()) {
                    FileUtils.delete(itemW.getPath());
                }
            }
        }
    }

    //更新 单个
    public static void update(WorksEntity entity){
        GreenDaoManager.getInstance().getSession().getWorksEntityDao().update(entity);
    }

    //更新 多个
    public static void updateList(List<WorksEntity> entityList){
        GreenDaoManager.getInstance().getSession().getWorksEntityDao().updateInTx(entityList);
    }

    //查询 所有
    public static List<WorksEntity> queryAll(){
        // Top-level folders come first, then top-level works, and each group is sorted by its own
        // query; works inside folders are not included.
        List<WorksEntity> worksEntityList = new ArrayList<>();
        worksEntityList.addAll(queryAllDir());
        worksEntityList.addAll(queryWorks());
        return worksEntityList;
    }

    //查询 所有文件夹
    public static List<WorksEntity> queryAllDir(){
        WorksEntityDao worksEntityDao = GreenDaoManager.getInstance().getSession().getWorksEntityDao();
        int sortMode = SpUtil.getWorksSortMode();
        QueryBuilder<WorksEntity> builder = worksEntityDao.queryBuilder();
        // A top-level folder has IsDir true and DirId 0.
        builder.where( WorksEntityDao.Properties.IsDir.eq(true) , WorksEntityDao.Properties.DirId.eq(0));
        // Mode 0 puts the newest modified first, 1 the oldest first, 2 sorts titles descending and
        // 3 ascending; any other value adds no order clause.
        switch (sortMode){
            case 0:
                builder.orderDesc( WorksEntityDao.Properties.ModifyTime);
                break;
            case 1:
                builder.orderAsc( WorksEntityDao.Properties.ModifyTime);
                break;
            case 2:
                builder.orderDesc( WorksEntityDao.Properties.Title);
                break;
            case 3:
                builder.orderAsc( WorksEntityDao.Properties.Title);
                break;
        }
        return builder.build().list();
    }


    //查询 文件夹中的所有作品
    public static List<WorksEntity> queryWorksByDir(long dir){
        QueryBuilder<WorksEntity> builder = GreenDaoManager.getInstance().getSession().getWorksEntityDao().queryBuilder();
        // A null IsDir counts as a work here, in addition to false.
        builder.where(builder.or(
                WorksEntityDao.Properties.IsDir.eq(false),
                WorksEntityDao.Properties.IsDir.isNull()),
                WorksEntityDao.Properties.DirId.eq(dir));
        int sortMode = SpUtil.getWorksSortMode();
        switch (sortMode){
            case 0:
                builder.orderDesc( WorksEntityDao.Properties.ModifyTime);
                break;
            case 1:
                builder.orderAsc( WorksEntityDao.Properties.ModifyTime);
                break;
            case 2:
                builder.orderDesc( WorksEntityDao.Properties.Title);
                break;
            case 3:
                builder.orderAsc( WorksEntityDao.Properties.Title);
                break;
        }
        return builder.build().list();
    }


    //查询 所有作品
    public static List<WorksEntity> queryWorks(){
        QueryBuilder<WorksEntity> builder = GreenDaoManager.getInstance().getSession().getWorksEntityDao().queryBuilder();
        // A top-level work either has IsDir false with DirId 0, or has both columns null; a row
        // with IsDir null but DirId 0 matches neither branch.
        builder.whereOr(
                builder.and(
                        WorksEntityDao.Properties.IsDir.eq(false),
                        WorksEntityDao.Properties.DirId.eq(0)
                ),
                builder.and(
                        WorksEntityDao.Properties.IsDir.isNull(),
                        WorksEntityDao.Properties.DirId.isNull()
                )
        );
        int sortMode = SpUtil.getWorksSortMode();
        switch (sortMode){
            case 0:
                builder.orderDesc( WorksEntityDao.Properties.ModifyTime);
                break;
            case 1:
                builder.orderAsc( WorksEntityDao.Properties.ModifyTime);
                break;
            case 2:
                builder.orderDesc( WorksEntityDao.Properties.Title);
                break;
            case 3:
                builder.orderAsc( WorksEntityDao.Properties.Title);
                break;
        }
        return builder.build().list();
    }

    //查询 所有作品数量
    public static long queryWorksCount(){
        QueryBuilder<WorksEntity> builder = GreenDaoManager.getInstance().getSession().getWorksEntityDao().queryBuilder();
        builder.whereOr(
                builder.and(
                        WorksEntityDao.Properties.IsDir.eq(false),
                        WorksEntityDao.Properties.DirId.eq(0)
                ),
                builder.and(
                        WorksEntityDao.Properties.IsDir.isNull(),
                        WorksEntityDao.Properties.DirId.isNull()
                )
        );
        // Counts rows with the same condition as queryWorks, with no ordering, so the result
        // equals the size of that list.
        return builder.count();
    }

    //查询 所有作品（含文件夹内）
    public static List<WorksEntity> queryAllWorks(){
        // Returns works from every folder, newest first, and ignores the saved sort mode.
        return GreenDaoManager.getInstance().getSession().getWorksEntityDao().queryBuilder()
                .whereOr( WorksEntityDao.Properties.IsDir.eq(false), WorksEntityDao.Properties.IsDir.isNull() )
                .orderDesc(WorksEntityDao.Properties.ModifyTime).build().list();
    }

    public static List<WorksEntity> queryByPage(int page , int itemNumber){
        // Pages are numbered from 1: page 3 with itemNumber 20 skips 40 rows and returns rows 41
        // to 60. There is no IsDir filter, so folders are included.
        return GreenDaoManager.getInstance().getSession().getWorksEntityDao().queryBuilder().offset((page-1)*itemNumber).limit(itemNumber)
                .orderDesc(WorksEntityDao.Properties.ModifyTime).build().list();
    }

    public static WorksEntity queryById(long id){
        WorksEntityDao worksEntityDao = GreenDaoManager.getInstance().getSession().getWorksEntityDao();
        // detachAll clears the DAO's identity cache, so load reads the row from the database
        // instead of returning a cached, possibly stale instance.
        worksEntityDao.detachAll();
        return worksEntityDao.load(id);
    }

    public static List<WorksEntity> selWorksByWord(String key){
        return GreenDaoManager.getInstance().getSession().getWorksEntityDao().queryBuilder()
                .where(WorksEntityDao.Properties.Title.like("%" + key + "%"))
                .orderDesc(WorksEntityDao.Properties.ModifyTime).build().list();
    }

    public static String setDirReleaseNames(String worksName){
        //查找同名文件夹
        QueryBuilder<WorksEntity> builder = GreenDaoManager.getInstance().getSession().getWorksEntityDao().queryBuilder();
        // Looks for a folder with exactly this title at any DirId.
        builder.where(WorksEntityDao.Properties.IsDir.eq(true), WorksEntityDao.Properties.Title.eq(worksName));
        List<WorksEntity> entities = builder.build().list();

        //处理迭代 确定新文件夹的名称
        String newName = worksName;
        // When no folder has this title, the name is returned unchanged.
        if (!entities.isEmpty()) {
            int i = 0;
            Set<String> set = new HashSet<>();
            // The candidate titles are gathered from top-level folders only.
            List<WorksEntity>list = queryAllDir();
            for (WorksEntity entity : list) {
                set.add(entity.getTitle());
            }
            // Tries worksName, then worksName(1), worksName(2) and so on; for example, if "Scan"
            // and "Scan(1)" are taken, it returns "Scan(2)".
            for (; ; ) {
                if (i != 0) {
                    newName = worksName + "(" + i + ")";
                } else {
                    newName = worksName;
                }
                if (!set.contains(newName)) {
                    break;
                }
                i++;
            }
        }

        return newName;
    }

    public static boolean isExistName(String name){
        // Defaults to checking work titles, not folder titles.
        return isExistName(false,name);
    }

    public static boolean isExistName(boolean isDir , String name){
        QueryBuilder<WorksEntity> builder = GreenDaoManager.getInstance().getSession().getWorksEntityDao().queryBuilder();
        List<WorksEntity> entities;
        if(isDir){
            // Checks folder titles across all folders.
            entities = builder.where( WorksEntityDao.Properties.IsDir.eq(true),WorksEntityDao.Properties.Title.eq(name)).build().list();
        }else{
            // Checks work titles, where IsDir is false or null, across every folder.
            entities = builder.where( builder.or(WorksEntityDao.Properties.IsDir.eq(false), WorksEntityDao.Properties.IsDir.isNull()),WorksEntityDao.Properties.Title.eq(name)).build().list();
        }
        return !entities.isEmpty();
    }

}
