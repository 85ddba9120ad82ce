/*
 * Declares favorite management: adding, deleting by id or by related device, listing cloned
 * favorites, and turning a Favorite into its FavoriteChannel list.
 */
package com.ge.iVMS.manager.interfaces;

import com.ge.iVMS.entity.Favorite;
import com.ge.iVMS.ui.control.channel.favorite.FavoriteChannel;

import java.util.ArrayList;
import java.util.List;

public interface IFavoriteManager {
    /**
     * 添加到收藏列表
     */
    boolean addFavorite(Favorite fav);

    /**
     * 删除指定Id的收藏夹
     */
    boolean deleteFavorite(long favoriteId);

    /**
     * 删除与指定萤石云设备相关的收藏数据
     */
    boolean deleteDeviceEZVIZ(String deviceSerialNo);

    /**
     * 删除收藏夹里与指定本地设备相关的收藏数据
     *
     * @param deviceDBId - 设备在本地数据库中的DB id
     */
    boolean deleteDeviceLocal(long deviceDBId);

    boolean deleteAllEZVIZFavorite();

    ArrayList<Favorite> getAllFavoriteWithClone();

    /**
     * Call before addFavorite to learn whether the given favorite may be added.
     */
    boolean isFavoriteCanAdd(Favorite fav);

    /**
     * Maps one Favorite to its channel entries for the UI channel layer.
     */
    List<FavoriteChannel> getFavoriteChannels(final Favorite favorite);
}
