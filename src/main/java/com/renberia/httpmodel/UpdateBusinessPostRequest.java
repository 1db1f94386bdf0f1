/*
 * Request body for editing a business record that holds its id and a user id, the name, property
 * type and currency ids, the address, a contact number and a website, all as strings in a nested
 * data object attached with setData.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class UpdateBusinessPostRequest {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        /**
         * Both id and user_id are sent as separate fields, and nothing in this class ties one to
         * the other.
         */
        @FieldName(parameter="id")
        private String id;
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="name")
        private String name;
        /**
         * Property type and currency are sent as ids rather than names, and both are kept as
         * strings.
         */
        @FieldName(parameter="property_type_id")
        private String property_type_id;
        @FieldName(parameter="currency_id")
        private String currency_id;
        @FieldName(parameter="address")
        private String address;
        /**
         * The contact number and website are stored as given, with no format check.
         */
        @FieldName(parameter="contact_number")
        private String contact_number;
        @FieldName(parameter="website")
        private String website;

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProperty_type_id(String property_type_id) {
            this.property_type_id = property_type_id;
        }

        public void setCurrency_id(String currency_id) {
            this.currency_id = currency_id;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public void setWebsite(String website) {
            this.website = website;
        }
    }
}
