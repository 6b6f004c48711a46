/*
 * Report callback: whatever result code arrives, it marks the host post as reported and redraws
 * its report button via bindReportButton().
 */
package cn.albevex.post.detail.adapter.adapteritem;

import cn.albevex.util.ReportHelper;

class ReportResultListener implements ReportHelper.ReportCallback
{
	final ReportClickListener parent;

	ReportResultListener(ReportClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onReported(int result)
	{
		parent.host.postsDetail.setReport(true);
		parent.host.bindReportButton();
	}
}
