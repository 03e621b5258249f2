/*
 * One article entry; callers go through getArticleDO to reach the title, cover and link.
 */
package com.hospital.civil.appui.forum.bean;

/**
 * 健康讲堂的一篇文章；内容在 articleDO 里
 */
public class ArticleList {
    /**
     * Null until set or parsed; getArticleDO does no null check, so callers must handle an entry
     * without it.
     */
    private ArticleDO articleDO;

    public ArticleDO getArticleDO() {
        return articleDO;
    }

    public void setArticleDO(ArticleDO articleDO) {
        this.articleDO = articleDO;
    }

    /**
     * 标题、简介、封面、发布时间和文章网页地址
     */
    public static class ArticleDO {
        private String title;
        private String briefIntro;
        private String coverImage;
        /**
         * Creation time kept as unparsed text; any formatting for display is up to the caller.
         */
        private String gmtCreate;
        /**
         * Web page address of the full article, separate from coverImage, which holds the picture
         * address.
         */
        private String articleUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBriefIntro() {
            return briefIntro;
        }

        public void setBriefIntro(String briefIntro) {
            this.briefIntro = briefIntro;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public void setArticleUrl(String articleUrl) {
            this.articleUrl = articleUrl;
        }
    }
}
