/*
 * Serializable response envelope for store info, pairing a HeaderModel header with a
 * StoreInfoModel body. Both are set only through the setters.
 */
package com.briveto.msiplan.model.store.info;

import com.briveto.msiplan.model.base.HeaderModel;

import java.io.Serializable;

public class StoreInfoReturnModel implements Serializable {

	private StoreInfoModel body;

	private HeaderModel header;

	public StoreInfoModel getBody() {
		return body;
	}

	public void setBody(StoreInfoModel body) {
		this.body = body;
	}

	public HeaderModel getHeader() {
		return header;
	}

	public void setHeader(HeaderModel header) {
		this.header = header;
	}
}
