/*
 * Holds a list of canguanVo in result, null until setCgInfo is called.
 */
package com.example.vo;

import java.util.List;

public class canguanInfo {
	private List<canguanVo> result;

	public List<canguanVo> getCgInfo() {
		return result;
	}

	public void setCgInfo(List<canguanVo> cgInfo) {
		this.result = cgInfo;
	}
}
