/*
 * Running tally of six attendance counters, each starting at zero and only read back through
 * getters.
 */
package cn.miverix.student.ui.myclass.bean;

public class BeCallCount {
	private int cqCount;
	private int kkCount;
	private int qqCount;
	private int tkCount;
	private int cdCount;
	private int ztCount;

	/**
	 * Adds to the counters rather than replacing them, so calling setCount(1,0,0,0,0,0) twice
	 * leaves cqCount at 2.
	 */
	public void setCount(int cq, int kk, int qq, int tk, int cd, int zt) {
		this.cqCount += cq;
		this.kkCount += kk;
		this.qqCount += qq;
		this.tkCount += tk;
		this.cdCount += cd;
		this.ztCount += zt;
	}

	public int getCqCount() {
		return cqCount;
	}

	public int getKkCount() {
		return kkCount;
	}

	public int getQqCount() {
		return qqCount;
	}

	public int getTkCount() {
		return tkCount;
	}

	public int getCdCount() {
		return cdCount;
	}

	public int getZtCount() {
		return ztCount;
	}
}
