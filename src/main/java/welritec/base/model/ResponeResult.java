/*
 * Pairs an int status with a result string; the constructor sets only status, so result stays null
 * until setResult.
 */
package welritec.base.model;

/**
 * http 请求结果：status 为 0 表示成功，result 为服务器数据或错误信息。
 */
public class ResponeResult {
	private int status;
	private String result;

	public ResponeResult(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
