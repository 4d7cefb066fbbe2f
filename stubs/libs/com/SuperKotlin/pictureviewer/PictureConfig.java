// Stand-in for PictureViewer's PictureConfig (com.SuperKotlin.pictureviewer), written from its
// callers: what ImagePagerActivity shows, made by the Builder.
package com.SuperKotlin.pictureviewer;

import java.util.ArrayList;

public class PictureConfig {
    final ArrayList<String> list;
    final int position;
    final String downloadPath;
    final boolean isShowNumber;
    final boolean needDownload;
    final int placeHolder;

    private PictureConfig(Builder b) {
        list = b.list;
        position = b.position;
        downloadPath = b.downloadPath;
        isShowNumber = b.isShowNumber;
        needDownload = b.needDownload;
        placeHolder = b.placeHolder;
    }

    public static class Builder {
        private ArrayList<String> list = new ArrayList<>();
        private int position;
        private String downloadPath = "pictureviewer";
        private boolean isShowNumber = true;
        private boolean needDownload;
        private int placeHolder;

        public Builder setListData(ArrayList<String> list) {
            this.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            this.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        public Builder setPlacrHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
