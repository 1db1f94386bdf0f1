package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class UploadImagePostReq {
    @FieldName(parameter="data")
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="profile_photo")
        private String profile_photo;
        @FieldName(parameter="image_extension")
        private String image_extension;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getProfile_photo() {
            return profile_photo;
        }

        public void setProfile_photo(String profile_photo) {
            this.profile_photo = profile_photo;
        }

        public String getImage_extension() {
            return image_extension;
        }

        public void setImage_extension(String image_extension) {
            this.image_extension = image_extension;
        }
    }
}
