/*
 * Thin static wrappers over the greenDAO DAO for watermark entities. Each call fetches the session
 * from the GreenDaoManager singleton again, so this class keeps no state of its own. The list
 * variants use the DAO's InTx methods, which run the whole batch inside one database transaction.
 * queryByType filters rows on the Type column.
 */
package com.jalletia.textscanner.helper;

import com.jalletia.textscanner.db.WatermarkEntityDao;
import com.jalletia.textscanner.entity.WatermarkEntity;
import com.jalletia.textscanner.manager.GreenDaoManager;

import java.util.List;

public class WatermarkDbHelper {

    //插入 单个
    public static void add(WatermarkEntity entity){
        // greenDAO's insert adds a new row, and the DAO's identity scope then tracks this
        // instance.
        GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().insert(entity);
    }

    //插入 多个
    public static void addList(List<WatermarkEntity> entityList){
        GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().insertInTx(entityList);
    }

    //删除 单个
    public static void delete(WatermarkEntity entity){
        GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().delete(entity);
    }

    //删除 多个
    public static void deleteList(List<WatermarkEntity> entityList){
        // Deletes by each entity's key within one transaction.
        GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().deleteInTx(entityList);
    }

    //删除 单个 （主键）
    public static void deleteById(long id){
        GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().deleteByKey(id);
    }

    //删除 多个 （主键）
    public static void deleteListById(List<Long> idList){
        // Keys are passed as boxed Longs, and all rows are removed within one transaction.
        GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().deleteByKeyInTx(idList);
    }

    //删除 所有
    public static void deleteAll(){
        GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().deleteAll();
    }

    //更新 单个
    public static void update(WatermarkEntity entity){
        GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().update(entity);
    }

    //更新 多个
    public static void updateList(List<WatermarkEntity> entityList){
        GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().updateInTx(entityList);
    }

    //查询 所有
    public static List<WatermarkEntity> queryAll(){
        // There is no order clause, so the rows come back in whatever order the database returns
        // them.
        return GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().loadAll();
    }

    //查询 条件
    public static List<WatermarkEntity> queryByType(int type){
        // Builds a query for rows where type equals the argument, and returns an empty list when
        // nothing matches.
        return GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().queryBuilder()
                .where(WatermarkEntityDao.Properties.Type.eq(type))
                .build().list();
    }

    public static WatermarkEntity queryById(long id){
        // Returns null when no row has this key; it may also return an instance already cached in
        // the session.
        return GreenDaoManager.getInstance().getSession().getWatermarkEntityDao().load(id);
    }

}
