/*
 * Request body for saving a drink: data carries the user id, an id, style and place ids, the name,
 * abv and ibu, a description, suggested food, the type, and a logo with its image extension.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class AddNewDrinkPostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    /**
     * An inner class that needs an outer instance (req.new data()); every value, numeric ones
     * included, is a string, so no format is checked here, and fields not set stay null.
     */
    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="id")
        private String id;
        @FieldName(parameter="renberia_style_id")
        private String renberia_style_id;
        @FieldName(parameter="user_property_id")
        private String user_property_id;
        @FieldName(parameter="name")
        private String name;
        @FieldName(parameter="abv")
        private String abv;
        @FieldName(parameter="ibu")
        private String ibu;
        @FieldName(parameter="description")
        private String description;
        @FieldName(parameter="suggested_food")
        private String suggested_food;
        @FieldName(parameter="type")
        private String type;
        @FieldName(parameter="logo")
        private String logo;
        @FieldName(parameter="image_extension")
        private String image_extension;

        /**
         * There are setters only and no getters: the object is filled once and then passed on to
         * be sent.
         */
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRenberia_style_id(String renberia_style_id) {
            this.renberia_style_id = renberia_style_id;
        }

        public void setUser_property_id(String user_property_id) {
            this.user_property_id = user_property_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAbv(String abv) {
            this.abv = abv;
        }

        public void setIbu(String ibu) {
            this.ibu = ibu;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSuggested_food(String suggested_food) {
            this.suggested_food = suggested_food;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setImage_extension(String image_extension) {
            this.image_extension = image_extension;
        }
    }
}
