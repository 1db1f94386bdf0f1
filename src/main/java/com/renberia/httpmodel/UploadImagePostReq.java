/*
 * Request body for sending a profile photo, with the user id and the image's extension, as strings
 * in a nested data object.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class UploadImagePostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        /**
         * The photo is held in a String field, so the caller must turn the image into text before
         * setting it.
         */
        @FieldName(parameter="profile_photo")
        private String profile_photo;
        @FieldName(parameter="image_extension")
        private String image_extension;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setProfile_photo(String profile_photo) {
            this.profile_photo = profile_photo;
        }

        public void setImage_extension(String image_extension) {
            this.image_extension = image_extension;
        }
    }
}
