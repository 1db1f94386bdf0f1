/*
 * Request body with one data field that groups four string parameters: page number, type, search
 * text and user id, each tagged by FieldName with its parameter name.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class GetLoggedDrinksPostReq{

	@FieldName(parameter="data")
	private data data;

	public data getData() {
		return data;
	}

	public void setData(data data) {
		this.data = data;
	}



	/**
	 * Non-static inner class, so it is created as req.new data() from a GetLoggedDrinksPostReq
	 * instance; page_no stays a string, so the caller must format a page number as text.
	 */
	public class data {

		@FieldName(parameter="page_no")
		private String page_no;
		@FieldName(parameter="type")
		private String type;
		@FieldName(parameter="search_param")
		private String search_param;
		@FieldName(parameter="user_id")
		private String user_id;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getPage_no() {
			return page_no;
		}

		public void setPage_no(String page_no) {
			this.page_no = page_no;
		}

		public String getSearch_param() {
			return search_param;
		}

		public void setSearch_param(String search_param) {
			this.search_param = search_param;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}

	}

	}
