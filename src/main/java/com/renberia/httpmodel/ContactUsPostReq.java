/*
 * Request body for the contact form: data sends the sender's email and name with a subject and a
 * message, each under a key of the same name.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class ContactUsPostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    /**
     * An inner class built from an outer instance; nothing here checks the email format or empty
     * values.
     */
    public class data {
        @FieldName(parameter="email")
        private String email;
        @FieldName(parameter="name")
        private String name;
        @FieldName(parameter="subject")
        private String subject;
        @FieldName(parameter="message")
        private String message;

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
