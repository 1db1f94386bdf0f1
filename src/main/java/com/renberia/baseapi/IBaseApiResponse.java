package com.renberia.baseapi;

/**
 * Callback Interface for API Response
 * 
 */
public interface IBaseApiResponse {
	/**
	 * Interface to handle response
	 * 
	 * @param responseResult
	 *            API response result in form of String
	 * @param requestCode
	 *            Integer, request code of API to differentiate API response
	 */
	public void apiResponse(String responseResult, int requestCode);
	/**
	 * Called when the server replies with a status other than "1"; responseResult is the raw JSON
	 * text.
	 */
	public void apiResponseError(String responseResult, int requestCode);

	/**
	 * Interface to handle time out
	 * 
	 * @param requestCode
	 *            Integer, request code of API to differentiate API timeout
	 */
	public void requestTimeout(int requestCode);
}
