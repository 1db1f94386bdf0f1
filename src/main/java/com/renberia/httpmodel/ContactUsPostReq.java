package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class ContactUsPostReq {
    @FieldName(parameter="data")
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="email")
        private String email;
        @FieldName(parameter="name")
        private String name;
        @FieldName(parameter="subject")
        private String subject;
        @FieldName(parameter="message")
        private String message;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
