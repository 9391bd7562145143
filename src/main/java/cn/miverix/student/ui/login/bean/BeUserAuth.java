package cn.miverix.student.ui.login.bean;

/** 用户各模块的查看权限 */
public class BeUserAuth {
	/*课程表*/
	public boolean isLesson = false;
	/*班级*/
	public boolean isClass = false;
	/*微课*/
	public boolean isMicroClass = false;
	/*相册*/
	public boolean isAlbum = false;
	/*获取学生核实信息*/
	public boolean isStuVerify = false;
	/*考勤*/
	public boolean isAttend = false;
	/*学生反馈记录单*/
	public boolean isStuEval = false;
	/*布置作业*/
	public boolean isJob = false;
	/*考评*/
	public boolean isEvaluation = false;
	/*通知*/
	public boolean isNotice = false;
	/*信息收发*/
	public boolean isMsn = false;
	/*错题本*/
	public boolean isErrQue = false;
	/*我的文件*/
	public boolean isMyFile = false;
}
