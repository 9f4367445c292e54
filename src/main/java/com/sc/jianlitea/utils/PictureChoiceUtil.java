/*
 * Opens a single-image picker from the PictureSelector library, with camera capture, preview and
 * compression turned on. The selection comes back to the passed activity's onActivityResult under
 * PictureConfig.CHOOSE_REQUEST.
 */
package com.sc.jianlitea.utils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sc.jianlitea.activity.BaseActivity;

import java.util.List;

public class PictureChoiceUtil {



    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this nested
     * class, so creation is lazy and happens once, with no explicit locking.
     */
    private static class SingletonHolder{
        private static final PictureChoiceUtil INSTANCE = new PictureChoiceUtil();
    }

    public static PictureChoiceUtil getInstance(){

        return SingletonHolder.INSTANCE;

    }


    /**
     * Returns right after launching the picker; the chosen media arrives later through the
     * activity's result callback, not through this method or selectList.
     */
    public void choiceTouPic(BaseActivity activity, List<LocalMedia> selectList){

        // Max and min count are both 1 in SINGLE mode, so the user must end with exactly one
        // image; entries in selectList show as already selected when the picker opens.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .freeStyleCropEnabled(true) //裁切框是否可以随意拉伸
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult

    }

}
