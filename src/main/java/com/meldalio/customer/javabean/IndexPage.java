/*
 * Holds the home page reply: a status and a ContentsEntity with three lists, for header, banner
 * and footer items. Every nested type implements Serializable, as the outer class does, so the
 * whole tree can be written by Java serialization. The nested classes are non-static, so each item
 * keeps a reference to its enclosing object. As a result, serializing a single item also writes
 * the objects that enclose it.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiConfig.homepageNewUrl. Kept in MediaCache for offline starts.
 */
public class IndexPage implements Serializable {
    private int status;
    private ContentsEntity contents;

    public int getStatus() {
        return status;
    }

    public ContentsEntity getContents() {
        return contents;
    }

    public class ContentsEntity implements Serializable {
        /**
         * Footer items are FooterEntity, which adds nothing to HeaderEntity, so code written for
         * header items also takes footer items.
         */
        private List<HeaderEntity> header;
        private List<BannerEntity> banner;
        private List<FooterEntity> footer;

        public List<HeaderEntity> getHeader() {
            return header;
        }

        public List<BannerEntity> getBanner() {
            return banner;
        }

        public List<FooterEntity> getFooter() {
            return footer;
        }

        /**
         * url is the icon; function, type, webType and weburl say what a tap opens.
         */
        public class HeaderEntity implements Serializable {
            private String url;
            private String name;
            /**
             * Header items have a type field that banner items lack, and they name their image url
             * where banners use pic.
             */
            private int function;
            private int type;
            private int webType;
            private String weburl;

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }

            public int getFunction() {
                return function;
            }

            public int getType() {
                return type;
            }

            public int getWebType() {
                return webType;
            }

            public String getWeburl() {
                return weburl;
            }
        }

        /**
         * pic is the image; function, webType and weburl say what a tap opens.
         */
        public class BannerEntity implements Serializable {
            /**
             * Banner items share function, webType and weburl with header items, but they have no
             * type field and keep their image in pic, so they are not a HeaderEntity subclass.
             */
            private String pic;
            private String name;
            private int function;
            private int webType;
            private String weburl;

            public String getPic() {
                return pic;
            }

            public String getName() {
                return name;
            }

            public int getFunction() {
                return function;
            }

            public int getWebType() {
                return webType;
            }

            public String getWeburl() {
                return weburl;
            }
        }

        /**
         * A footer item has the fields of a header item.
         */
        public class FooterEntity extends HeaderEntity {
        }
    }
}
