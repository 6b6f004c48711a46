/*
 * Retries the praise list from the error view by calling loadPraises(false), unlike the pull and
 * scroll listeners, which pass true.
 */
package cn.albevex.activity;

class PostPraiseResultCallback implements cn.albevex.util.ErrorViewHelper.ResultCallback {
	final PostPraiseList list;

	PostPraiseResultCallback(PostPraiseList postpraiselist) {
		list = postpraiselist;
	}

	@Override
	public void Result() {
		list.loadPraises(false);
	}
}
