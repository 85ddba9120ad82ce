package com.ge.iVMS.business.createpicture;

import com.ge.iVMS.business.component.play.pc.JpegData;

/**
 * Writes capture data to a path. Both methods report failure by returning false.
 */
public interface ICaptureBusiness {
	/**
	 * 创建缩略图
	 * 
	 * @param jpegData 原图数组
	 * @param path 图片路径
	 * @return 是否创建成功
	 */
	public boolean createThumbnailsPicture(JpegData jpegData, String path);

	/**
	 * 创建图片
	 * 
	 * @param jpegData 抓拍返回的数据
	 * @param fileName 名字
	 * @return 是否抓拍成功
	 */
	public boolean createPicture(JpegData jpegData, String fileName);
}
