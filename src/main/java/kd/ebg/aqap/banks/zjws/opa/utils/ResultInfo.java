/*
 * Holds the status, code and message from a reply's resultInfo block, where only status S counts
 * as success.
 */
package kd.ebg.aqap.banks.zjws.opa.utils;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.string.StringUtils;

public class ResultInfo {
	private final String resultStatus;
	private final String resultCode;
	private final String resultMsg;

	public ResultInfo(String resultStatus, String resultCode, String resultMsg) {
		this.resultStatus = resultStatus;
		this.resultCode = resultCode;
		this.resultMsg = resultMsg;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public boolean isSuccess() {
		return "S".equals(resultStatus);
	}

	/**
	 * Used when a reply has no resultInfo; status F makes isSuccess false, and the code is empty.
	 */
	public static ResultInfo failResultInfo() {
		return new ResultInfo("F", "", ResManager.loadKDString("银行未响应应答报文组件，状态未知。",
				"ResultInfo_0", "ebg-aqap-banks-zjws-opa"));
	}

	/**
	 * 返回状态和代码的组合，非空部分以下划线连接
	 * @return status_code
	 */
	public String getStatusAndCode() {
		// Empty parts are skipped: (F, E01) gives F_E01, (F, empty) gives F, and (null, E01) gives
		// E01.
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNotEmpty(resultStatus)) sb.append(resultStatus);
		if (StringUtils.isNotEmpty(resultCode)) {
			if (sb.length() > 0) sb.append("_");
			sb.append(resultCode);
		}
		return sb.toString();
	}
}
