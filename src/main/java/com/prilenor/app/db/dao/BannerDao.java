/*
 * Banner table access: replace-style batch insert, an observable read of every row, and
 * delete-all.
 */
package com.prilenor.app.db.dao;

import androidx.lifecycle.LiveData;

import com.prilenor.app.db.entity.BannerEntity;

import java.util.List;

public interface BannerDao {

    void insertAll(List<BannerEntity> bannerList);

    LiveData<List<BannerEntity>>  loadBanners();

    void deleteAll();
}
