package cn.albevex.pregnancy.bean;

import cn.albevex.bean.ContentBean;
import cn.albevex.bean.ProposeBean;
import cn.albevex.bean.TopicBean;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the pregnancy information screen, the answer of the happy data request: the articles,
 * the day's proposal, the baby's size and the recommended topics.
 */
public class HappyDataBean implements Serializable {
	private List<ContentBean> content;
	private ProposeBean propose;
	private BabyBean baby;
	private List<TopicBean> topic;

	public List<ContentBean> getContent() {
		return content;
	}

	public ProposeBean getPropose() {
		return propose;
	}

	public BabyBean getBaby() {
		return baby;
	}

	public List<TopicBean> getTopic() {
		return topic;
	}
}
