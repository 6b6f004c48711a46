/*
 * Maps an index from 1 to 280 to one fixed Chinese pregnancy tip through a single switch, and
 * returns null for any other value; it keeps no state and needs no call order.
 */
package cn.albevex.util;

/**
 * 孕期小提示
 */
public class PregnancyTips {

	/**
	 * 孕期小提示，序号超出 1-280 时返回 null
	 */
	public static String getTipForWeek(int prgForWeek) {
		// The default branch never assigns, so this initial null is what comes back for 0,
		// negative numbers and anything from 281 up. Callers that show the result directly must
		// check for null first.
		String comment = null;

		// Each case assigns one literal and then breaks, so exactly one tip is chosen per index.
		// If a break were dropped, control would fall into the next case and return that case's
		// text instead.
		switch (prgForWeek) {
		// Across the tips that name a pregnancy week N, the index sits where ceil(index / 7) = N,
		// so indices 1 to 7 form the first week. Indices 1 to 14 hold tips about the menstrual
		// cycle and the time before conception.
		case 1:
			comment = "本周你的“宝宝”还处在史前状态，它以精子、卵子的形态分别存在，正在等机会碰撞哦！";
			break;
		case 2:
			comment = "大姨妈光顾，情绪容易激动？多做点喜欢的事情吧，开心最重要！";
			break;
		case 3:
			comment = "大姨妈来探访，嘴要hold住了，辛辣冰凉的东东就不要吃咯！";
			break;
		case 4:
			comment = "经期不能做剧烈运动，否则容易月经不调，别说你不知道！";
			break;
		case 5:
			comment = "大姨妈光顾期间要注意保暖，此外也要注意充分休息哦！";
			break;
		// Index 6 is still in the pre-conception block, and ceil(6 / 7) = 1. Its folic acid advice
		// comes back again at indices 13, 20, 27 and 31 as the scale moves through later weeks.
		case 6:
			comment = "计划怀孕时就要开始补充叶酸啦，等发现怀孕再补就晚咯！";
			break;
		case 7:
			comment = "大姨妈终于走了？可以多吃点温暖补血的食物好好补补身子啦！";
			break;
		case 8:
			comment = "你刚来完大姨妈，精子哥哥和卵子妹妹就开始偷偷约会了！";
			break;
		case 9:
			comment = "保持愉快的心情，减缓压力，对排卵是很重要的。";
			break;
		case 10:
			comment = "最近身体特别“欲求不满”？别害羞，顺其自然，宝宝可能很快就来咯！";
			break;
		case 11:
			comment = "据说性高潮的时候孕育的宝贝更聪明？让老公好好“伺候”你吧！";
			break;
		case 12:
			comment = "长期服药不利于怀孕的，记得先咨询医生确定是否适合怀孕噢！";
			break;
		case 13:
			comment = "多吃绿色蔬菜及动物肝肾、豆类、水果，保证每日充足叶酸摄入。";
			break;
		case 14:
			comment = "一场酣畅淋漓过后，那货可能正以火箭的速度入侵你的身体，准备好了吗？";
			break;
		// Index 15 is the first one whose text says the egg and sperm have met. This matches
		// counting from the start of the cycle, with fourteen pre-conception steps before it.
		case 15:
			comment = "精子哥卵子妹约会成功，私奔到子宫腔咯！可能你还感觉不到，但小家伙已经来了哦！";
			break;
		case 16:
			// The literal ends with a trailing space, and that space is part of the returned
			// string. Indices 23, 49, 80 and 143 end the same way, so trim the result before
			// comparing or measuring its length.
			comment = "保持好心情，凡事要看开，为宝宝的健康到来做好准备吧！ ";
			break;
		case 17:
			comment = "这周是受精关键期，你要开始远离辐射源了，否则会对宝宝的健康造成威胁的哟！";
			break;
		case 18:
			comment = "TA正在神不知鬼不觉地做细胞分裂，已经从受精卵发育成三胚层，这可是胎体发育的始基哦。";
			break;
		case 19:
			comment = "从今天开始下定决心戒掉冷饮吧，更不能贪图一时的享乐而喝冰镇饮料哦！";
			break;
		case 20:
			comment = "如果你担心饮食补充营养不够，可以适当补充些叶酸片或综合维生素哦！";
			break;
		case 21:
			comment = "不要再用有刺激的清洁剂了，洗衣服尽量用肥皂吧，远离刺激性化学洗涤剂。";
			break;
		// Index 22 is the first tip about a positive home test. Index 24 follows with a
		// missed-period tip, both still early in week 4, since ceil(22 / 7) = 4 and ceil(24 / 7) =
		// 4.
		case 22:
			comment = "验孕试纸上有两条红线出现？亲恭喜你可能要当妈了哦，赶紧去医院做官方检查认证吧！";
			break;
		case 23:
			comment = "怀孕以后遇事要想开些、豁达些，如果你的精神不振、情绪低落，宝宝也会跟着你发愁呢。 ";
			break;
		case 24:
			comment = "大姨妈没按时光顾？小腹微痛？这些可能都是胎宝宝在向你发出“你怀孕了”的信号哦！";
			break;
		case 25:
			comment = "现在起你可能随时都会感觉到饿，准备一些你喜欢吃的小面包小饼干等干粮随身带着吧！";
			break;
		case 26:
			comment = "孕早期有不适反应千万别自行乱吃药，当心影响到胎宝宝发育，造成畸形哦！";
			break;
		case 27:
			comment = "恭喜你升级准妈，现在是一人吃两人补了，如果之前没有补叶酸的话，现在要开始吃了！";
			break;
		case 28:
			comment = "孕早期出行要谨慎量力而为，特别不宜频繁乘坐飞机，也不宜过度颠簸劳累。";
			break;
		case 29:
			comment = "本周宝宝开始长脑子咯，脊髓也开始有了，这时候你要多吃些有利于宝宝大脑发育的食物哦！";
			break;
		case 30:
			comment = "这周开始，你的情绪会极不稳定，可能会不断地孕吐，成为真正的“吐”女郎！";
			break;
		case 31:
			comment = "除了需要服用叶酸以外，你还需要服用孕期维生素了，这样可以确保你和宝宝获得足够营养。";
			break;
		case 32:
			comment = "不要认为怀孕了就不能锻炼，适当锻炼能帮助你增强体质，不过还是不宜做剧烈运动哦。";
			break;
		case 33:
			comment = "为了你和宝贝的健康着想，家里养宠物的准妈们该带你的宠物去做个弓形虫检查啦！";
			break;
		case 34:
			comment = "现在的你胃口不佳？没关系，别勉强自己，想吃什么就吃吧，吃得下才能保证营养。";
			break;
		case 35:
			comment = "怀孕后你的新陈代谢会变得更旺盛了，对农药的吸收能力也会变强，所以在吃蔬果的时候一定要洗干净。";
			break;
		case 36:
			comment = "本周起宝宝的小脑袋瓜开始成形啦，胳膊和腿也马上就要开始发育啦。";
			break;
		case 37:
			comment = "如果你担心宝宝是否在宫内正常发育，本周可以去医院做B超检查了哦，医生会告诉你结果！";
			break;
		case 38:
			comment = "感觉到胸部胀痛？传说中的二次发育即将开始了，这是孕育给你的第一重大礼哦！";
			break;
		case 39:
			comment = "是不是觉得孕期反应很难受，常常焦虑不安？这些变化是由荷尔蒙引起的正常表现，乐观面对吧。";
			break;
		case 40:
			comment = "早晨孕吐可能会让你很难受，你可以在床边准备一杯水，或一小块水果，它们会帮你抑制强烈的恶心。";
			break;
		case 41:
			comment = "孕早期的营养对热量需求并不高，只要饮食均衡，保证优质蛋白质的摄入，并合理补充叶酸即可。";
			break;
		case 42:
			comment = "总躺着可不好，饭后让老公多陪你一起散散步吧，适量运动对胎宝宝更加有益。";
			break;
		case 43:
			comment = "刚开始发育的宝宝都会带着条小尾巴，这周开始尾巴基本都消失了，终于长得有人样了呢！";
			break;
		case 44:
			comment = "这周太困了不想上班？那就拿起手中的电话打给老板请假吧，孕早期嗜睡是天大的请假理由！";
			break;
		case 45:
			comment = "早孕反应的严重程度和持续时间因人而异，多数在孕12周左右自行消失，无需治疗。";
			break;
		case 46:
			comment = "本周超声波已经可以听得到胎儿的胎心跳了，想知道宝宝心跳声是怎样的？那就再去做个B超吧！";
			break;
		case 47:
			comment = "早孕6-10周是胚胎腭部发育的关键时期，如果你的情绪过分不安，会影响胚胎发育的哦！";
			break;
		// Index 47 names weeks 6 to 10 as a sensitive span, and ceil(47 / 7) = 7 falls inside that
		// span.
		case 48:
			comment = "每天至少要保持8小时的睡眠时间，但也不要经常躺在床上不活动，应该适当外出散步哦！";
			break;
		case 49:
			comment = "突然抑制不住性冲动？现在可不能行房事哦，因为宝宝在肚子里还不稳定，别因为冲动误事！ ";
			break;
		case 50:
			comment = "宝宝的五官这周开始发育了，他有舌头、嘴巴和鼻孔，甚至能看到他的挺拔小鼻尖啦！";
			break;
		case 51:
			comment = "孕早期胎宝宝都还不稳定，准妈妈一定要万分小心，不要吃坏东西或者做体力活，当心先兆流产。";
			break;
		case 52:
			comment = "不管你是不是第一次怀上宝宝，都应该对他有信心噢，宝宝并不是我们想象中的这么脆弱的。";
			break;
		case 53:
			comment = "从今天开始，你应该坚持每天散步半小时，适当的运动可以促进营养的吸收。";
			break;
		case 54:
			comment = "不要忽视孕期床上用品的选择，床垫要稍微硬一些，枕头以9厘米高为宜，床单被套最好都用全棉制品。";
			break;
		case 55:
			comment = "维生素E对妊娠纹的产生有一定作用的哦，但是涂抹的时候要轻柔，以防刺激子宫引起宫缩。";
			break;
		case 56:
			comment = "怀孕初期是胎儿最不稳定的时期，为了“稳住”胎儿，在刚怀孕的3个月里要尽量避免房事。";
			break;
		// Index 57 says no checkup is needed for the next three weeks. Since ceil(57 / 7) = 9,
		// those are weeks 9 to 11, which leads up to the first checkup that index 78 places in
		// week 12.
		case 57:
			comment = "接下来的三周你都不需要去医院做产检，正好把小东西的出生许可证办了吧，有了这个ta就是合法的了！";
			break;
		case 58:
			comment = "宝宝现在看起来已经是个小人儿了，他的小手小脚都长得很快呢，手指和脚趾基本都已经发育了。";
			break;
		case 59:
			comment = "本周你有可能会不断往厕所跑，这也是很正常的事，你的子宫体积不断增大，对膀胱造成了一些挤压。";
			break;
		case 60:
			comment = "孕期反应带来的不适可能会让你表现得更娇气，遇到不愉快的事别憋着，要及时发泄哦！";
			break;
		case 61:
			comment = "高跟鞋虽然美丽，但它注定不适合孕妈，所以不要再穿高跟鞋了哦，平跟鞋会让你更加舒服。";
			break;
		case 62:
			comment = "孕期你的私处分泌物会增加，所以一定要做好私处护理，内裤要勤换洗哦！";
			break;
		case 63:
			comment = "开始选择美美的孕妇装吧，因为这个时候你的身体已经开始膨胀了。";
			break;
		case 64:
			comment = "本周宝宝的生殖器官已经开始形成咯，但别激动，还不能分辨出是男宝还是女宝。";
			break;
		case 65:
			comment = "你的cup升级了，原来的内衣是否都穿不上了？找个时间去挑两件合适的孕妇内衣吧！";
			break;
		case 66:
			comment = "孕吐特别严重，吃啥吐啥？可以去医院输水补充一点电解质和营养，不要硬挺着哦。";
			break;
		case 67:
			comment = "受孕激素的影响，你的脾气可能会变得更暴躁，一点点小事情都能让你大动肝火。";
			break;
		case 68:
			comment = "洗澡最好不要坐在浴缸里享受了，因为时间过久会让你子宫充血的，最好的洗浴方式就是淋浴。";
			break;
		case 69:
			comment = "孕妇的一日三餐营养搭配要丰富均衡，早餐要吃好，中餐晚餐要少量但种类丰富。";
			break;
		case 70:
			comment = "趁现在你还没开始发胖，看看你的体重是多少，以后可以傲娇的说“我也曾经瘦过”。";
			break;
		case 71:
			comment = "怀孕这件事情带给你的新鲜感慢慢消退，你已经接受自己是个一切正常的孕妇这个事实了哦。";
			break;
		case 72:
			comment = "宝宝小手小指甲都开始有了，本周开始长毛发咯，心脏也开始向所有内部器官供血。";
			break;
		case 73:
			comment = "这时候你的子宫大小仅仅相当于一个中等个头的橙子，在你肚脐下方10公分左右的位置。";
			break;
		// Index 74 names week 11, and ceil(74 / 7) = 11 agrees with it.
		case 74:
			comment = "从怀孕11周开始，早孕反应就慢慢减轻了，是不是觉得没那么难受了呢？";
			break;
		// Index 75 falls in week 11, since ceil(75 / 7) = 11, and it says the first formal checkup
		// comes next week. Index 78 is where that checkup is announced.
		case 75:
			comment = "下一周就要开始做孕期第一次正式产检啦，如果觉得紧张就先了解些产检相关知识吧。";
			break;
		case 76:
			comment = "当你确定自己有了宝宝之后，就要果断地狠心地将平常用的化妆品收起来啦！更不要去染发电发！";
			break;
		case 77:
			comment = "度过本周后准妈将进入孕中期，对钙的需求会大增，最好提前选购一款孕期钙片哦！";
			break;
		// Index 78 gives ceil(78 / 7) = 12, one week after index 75, so the two tips stay
		// consistent about when the first checkup happens.
		case 78:
			comment = "亲！这一周你要进行第一次产检了，建卡、常规产检、关键产检，为生下健康宝宝做准备吧。";
			break;
		case 79:
			comment = "现在宝宝的生殖器官开始呈现出性别特征啦，是不是很激动呢？Ta还会做各种卖萌动作哦。";
			break;
		case 80:
			comment = "这个星期如果发现自己长黄褐斑了也不要大惊小怪，因为生完宝宝后就没有了。 ";
			break;
		case 81:
			comment = "第一次产检是不是觉得紧张又忐忑？只要你平常吃好睡好身体没什么不适，就不需要太担心咯。";
			break;
		case 82:
			comment = "现在起你对钙的需求有所增加，多食用含钙较多的食物，如奶类、豆制品、虾皮和海带等。";
			break;
		case 83:
			comment = "总是坐着的妈妈尾骨痛可以试试热敷，另外最好不要戴隐形眼镜！";
			break;
		case 84:
			comment = "检查一遍你的内裤，全部换成棉质孕妇专用内裤吧，另外记得每日清洗阴部哦！";
			break;
		case 85:
			comment = "本周小宝贝已经完全成形啦，如果你去照B超，可以看到ta的人形模样咯！";
			break;
		// Index 86 announces the second trimester, and ceil(86 / 7) = 13.
		case 86:
			comment = "进入孕中期，你的身材明显改变咯！腰粗了胸大了、肚皮撑大了还长纹，别沮丧，这些都是孕味！";
			break;
		case 87:
			comment = "你突然发现从耻骨到腹部有一条细细的黑线？这就是妊娠线，90%以上的孕妈都会有哦！";
			break;
		case 88:
			comment = "预防孕期便秘应多吃粗粮及含纤维的蔬果，多喝水，多活动，还可以吃些酸奶和蜂蜜。";
			break;
		case 89:
			comment = "宝宝现在过了不稳定期，你可以进行一些简单的锻炼了，这样对宝宝和你自身都有好处噢。";
			break;
		case 90:
			comment = "如果你感觉此时私处有疼痛、灼烧的感觉，分泌物还有恶臭，尽早去看医生吧，可能是有炎症了。";
			break;
		case 91:
			comment = "最好的出行时间是在怀孕第四个月，呕吐嗜睡这些早孕反应消失，整个人清爽自在。";
			break;
		case 92:
			comment = "这个时期宝宝已经安生定居在你的肚子里，别人也能一眼认出你是孕妇，会享受到各种各样的优待。";
			break;
		case 93:
			comment = "小宝贝现在长很快，还长零星头发了，准妈多吃点黑芝麻吧！";
			break;
		case 94:
			comment = "肚子渐渐大了，负面情绪更容易影响你，应该避免情绪激动、精神紧张，遇事多往积极的方面想！";
			break;
		case 95:
			comment = "这时候做运动要注意保持正确的活动姿势，要避免背部弯曲、不要长期蹲下，最重要是不要压迫肚子。";
			break;
		case 96:
			comment = "现在乳头就会渗出一些黄色液体了？这就是非常宝贵的初乳了，这个时候要特别注意乳头护理噢！";
			break;
		case 97:
			comment = "胎儿所有的感官系统中，最先发育的就是听力。现在ta的听觉很灵敏了，胎教音乐走起来！";
			break;
		// Index 98 is exactly 14 weeks of seven steps, and its text points ahead to a checkup in
		// week 16. Index 108 is the one that describes that checkup.
		case 98:
			comment = "下次产检的时间是第16周，如果你血压有些偏低或者偏高的话，记得多监测一下血压值。";
			break;
		// Index 99 names week 15, and ceil(99 / 7) = 15 agrees with it.
		case 99:
			comment = "孕15周的时候，宝宝已经可以在羊水中自由的快乐的游来游去！未来的世界游泳冠军开始学游泳啦！";
			break;
		case 100:
			comment = "宝宝本周开始长眉毛了，不知道以后是浓眉还是细眉呢？是不是很好奇呢？快来看看3D动图吧！";
			break;
		case 101:
			comment = "也许你会发现出汗特别多，没事，正常呢！不要因为怕出汗就长时间呆在空调房里，要多到户外走走吸收新鲜空气";
			break;
		case 102:
			comment = "孕期各种纠结和烦躁的麻麻，生出的宝宝也会相对更吵闹更难带哦。借着孕期修身养性吧，提醒自己多笑一笑";
			break;
		case 103:
			comment = "本周你的骨盆已经装不下宝宝啦，TA会随着子宫一起逃出来，你的肚脐下会有明显的凸痕，大概肚脐下方7.6～10厘米的位置你会摸到宝宝的小房子。";
			break;
		case 104:
			comment = "随着孕周的增加，你的心肺功能负荷也在增加，心率增速，呼吸加快等都可能会加重原有的焦虑情绪。你知道吗？";
			break;
		case 105:
			comment = "这个阶段要增加钙的摄入量了，可以多吃一些动物肝脏、口蘑、芝麻、赤贝等，都是补锌的最佳食物哦！";
			break;
		case 106:
			comment = "经过了15个星期的努力成长，小宝贝的胳膊和腿都发育完成咯，关节也开始活动了，是不是感觉到很神奇呢？";
			break;
		case 107:
			comment = "第一次胎动，ta会在肚子里乱踢一通，由于羊水缓冲了宝宝激烈的运动，所以胎动只有一小点儿哦！";
			break;
		// Index 108 gives ceil(108 / 7) = 16, the week that index 98 points to for the next
		// checkup.
		case 108:
			comment = "这一周产检的项目非常多，但是你需要重点关注的是唐筛以及血钙这两项。";
			break;
		case 109:
			comment = "宝宝的魔法心跳：这是第二次产检最让你兴奋的地方，当咚咚咚的声音传出来，相信你会激动得语无伦次的";
			break;
		case 110:
			comment = "回头看一下自己的体重，可能已经增加了2-4.5千克。但却会抚摸着肚皮乐呵呵的，满脸都是做妈妈的自豪感呢";
			break;
		case 111:
			comment = "适当到户外呼吸新鲜空气，多晒晒太阳。提高你的抵抗力同时预防感染性疾病，有益于宝宝生长发育呢！";
			break;
		case 112:
			comment = "胎教机悠扬的音乐对于稳定你烦躁的情绪灰常有帮助，还可以让宝宝更聪明呢。";
			break;
		case 113:
			comment = "亲爱滴，这个星期你的小宝贝双眼还在紧闭着，但是已经变得更大了。眼睫毛和眉毛都长得更长了！";
			break;
		// Index 114 names week 17, and ceil(114 / 7) = 17.
		case 114:
			comment = "17周的宝宝不仅仅能听见妈妈的心跳，还能听见孕妇体外的声音。妈妈可以多跟宝宝说说话哦！";
			break;
		case 115:
			comment = "如果你感觉到了下腹像有一只小虫似的一下一下地蠕动，或者感觉像小鱼在腹中游动，没错，这就是胎动啦！";
			break;
		case 116:
			comment = "怀孕后你会记忆力下降吗？正常的呢！不要担心，可以先用纸笔提前将要做的事情记录下来哈！";
			break;
		case 117:
			comment = "宝宝在妈妈肚子里就喜欢听夸奖和赞扬的话，胎教的时候，记得句子要简短，语气要温柔哦！";
			break;
		case 118:
			comment = "唐筛高风险的可能要进行羊水穿刺哦，但不怕！结果是绝大多数宝宝染色体都是正常的，so，乐观面对！";
			break;
		case 119:
			comment = "看到平时爱吃的冰激凌、可乐饮料、麻辣豆腐时你是不是非常眼馋？没关系，偶尔有节制地放松一下吧！";
			break;
		// Index 120 names week 18, and ceil(120 / 7) = 18.
		case 120:
			comment = "18周的宝宝开始进入散打界了，每天不停的转圈，翻筋斗，扎马步，动手动脚！一刻也不停歇！";
			break;
		case 121:
			comment = "宝宝本周有指纹了！小眼睛移到了正确的位置，肠道也开始咕咕运动了。是不是觉得很奇妙很期待呢？";
			break;
		case 122:
			comment = "宝宝正常胎心在120-160次/分之间哦，胎心仪可以是一个监测的神器！赶紧叫老公埋单吧！";
			break;
		case 123:
			comment = "孕中期的你现在可以和老公嘿咻啦！不过点到为止就可以啦，轻点轻点再轻点，TA的容忍度是有限的哦！";
			break;
		case 124:
			comment = "孕后便秘是常事，但要小心痔疮噢，但切记绝对禁止使用泻药哈！痔疮严重的妈妈可以用温水坐浴呢。";
			break;
		case 125:
			comment = "宝宝发脾气的时候会踢麻麻的肚子，是不是很暴力咧？准妈妈得搞清楚，胎动跟踢打完全不一哦！";
			break;
		case 126:
			comment = "这周子宫逐渐增大、体重增加、腹部开始隆起。在肚脐下方约1.8厘米的地方，能够很容易摸到自己的子宫了！";
			break;
		case 127:
			comment = "宝宝这周会分泌胎儿皮脂，可以保护宝宝，避免她的皮肤在羊水中过度浸泡。避免泡久了皮肤会皱巴巴的。嘿嘿";
			break;
		case 128:
			comment = "这时候的宝宝运动细胞可发达了，ta可以灵巧的劈腿、叉腿、踢腿、后仰、滚动、所有世界体操姿势ta都会了！";
			break;
		// Index 129 names week 19, and ceil(129 / 7) = 19.
		case 129:
			comment = "现在胎儿开始频繁地胎动了，对19周的胎儿来说，他现在的“房子”非常大，所以他会非常活跃。";
			break;
		case 130:
			comment = "这周产检你都会被要求量体重、血压、腹围、宫高，听宝宝的胎心。并且从现在开始，妈妈要学会数胎动了哦！";
			break;
		case 131:
			comment = "这周大量的雌激素可能在你的脸上留下更深的黄褐斑或者黑斑，但千万不要随便用药，宝宝出生了就会好的啦！";
			break;
		case 132:
			comment = "随着肚子越来越大，站立、坐下、行走、爬楼梯时动作都变得缓慢。还有现在记得不要穿高跟鞋咯！";
			break;
		case 133:
			comment = "妈妈别吃醋，宝宝就是更爱老爸的声音，叫老爸们不要犯懒啦，跟宝宝聊聊天吧！";
			break;
		case 134:
			comment = "等了这么久，宝宝的感官开始飞速发育了，味觉、嗅觉、听觉、视觉和触觉都进入关键发育期啦！";
			break;
		// Index 135 names week 20, and ceil(135 / 7) = 20.
		case 135:
			comment = "20周的宝宝眼睛开始转来转去了，但是眼睑依然是闭着的哦，但小耳朵能辨出外界的动静啦，多和宝宝沟通吧！";
			break;
		case 136:
			comment = "Ta在子宫中远比你想象的要活跃很多，他的动作不但灵活，而且越发协调。交叉腿、后仰、踢腿、屈体、伸腰…";
			break;
		case 137:
			comment = "排畸彩超最好的时间是在22-24周，宝宝的身体发育状况最完整，记得要在本周提前预约啦！";
			break;
		// Index 138 refers to checks that start at week 20, and ceil(138 / 7) = 20, so this is the
		// first index in that span to mention them.
		case 138:
			comment = "从孕20周起，测量子宫高和腹围是每次孕检必须要做的项目。本周记得还要开始留你的血压指数哦!";
			break;
		case 139:
			comment = "跟宝宝互动，给TA讲故事、放舒缓的钢琴曲，都是很不错的胎教方法，而且胎动越来越频繁你Feel到了吗？";
			break;
		case 140:
			comment = "从现在起，开始做骨盆底肌肉练习了，步骤是：收缩肛门，再放松。这个运动可以帮助你分娩更快、更容易";
			break;
		case 141:
			comment = "这周胎宝宝的手指甲、嘴唇都几乎完全长好了，如果宝贝是魅力小公主，那么她的秘密私处就已经形成了。";
			break;
		case 142:
			comment = "这时候的宝宝已经学会“自恋”啦！ta会经常抚摸自己的小脸蛋，还会顺便卖个萌，吸吮手指玩去了！";
			break;
		// Index 143 lies in week 21, since ceil(143 / 7) = 21, and its text looks back to week 20
		// as the point from which movement increases.
		case 143:
			comment = "从20周起，宝宝的胎动会越来越多。从这时候起，宝宝胎动非常活跃，他正忙着在你的肚子里踢腿、翻筋斗呢！ ";
			break;
		case 144:
			comment = "B超单上会有一张宝宝的脸部特写哦，对着照片你会有难以置信的感觉：这个小外星人就是我的BB吗？";
			break;
		case 145:
			comment = "由于孕激素的作用，你的分泌物在增加，如果感到阴道周围有红肿和刺痛的感觉，要考虑有可能是酵母感染哦！";
			break;
		case 146:
			comment = "左侧卧是孕妇最佳睡姿。虽然怀孕期间你右侧卧睡觉并没有什么实质性的坏处，但左侧卧的确对你和宝宝都有益！";
			break;
		case 147:
			comment = "妈妈要注意均衡营养摄入，除了之前我们提到要注意补铁外，还要增加蛋白质、钙、维生素A、维生素D的摄入哈";
			break;
		case 148:
			comment = "这时候的宝宝已经有胎便啦！不过胎便会暂时停留在宝宝的肠道内，宝宝出生后，才会第一次正式的拉baba哦！";
			break;
		case 149:
			comment = "宝宝现在可以称的上是个小运动健将了，平均一个小时要动50次，差不多是一分钟就要动一次呢！";
			break;
		case 150:
			comment = "你已经是个孕味十足的准妈妈啦。洗澡或者做胎教的时候，你可能会突然发现原来小坑一样的肚脐变成平的了？";
			break;
		case 151:
			comment = "宝宝现在正稳定成长，多参加户外活动吧，多跟朋友们出去聊聊，对你的心情能起到很好的舒缓作用呢。";
			break;
		case 152:
			comment = "爬楼梯可以加强你的心脏功能，还可以活动你的骨盆，助你更易分娩。但爬楼梯不要过度，下楼最好乘电梯哈";
			break;
		case 153:
			comment = "反复播放挑选的胎教音乐，每天2次，每次15分钟，坚持一段时间，你会发现一打开这段音乐，宝宝就回应你啦";
			break;
		case 154:
			comment = "牙龈出血是孕妈常有的症状。要注意多吃蔬菜和水果。蔬菜、水果中的维生素可以帮助牙龈恢复健康哦！";
			break;
		case 155:
			comment = "胎宝宝现在的听觉很敏锐了，所以宝爸宝妈记得别吵架噢，宝宝听得到的。嘿嘿！";
			break;
		case 156:
			comment = "宝宝每天不停的喝羊水，过滤后通过嘘嘘排出体外。而且ta还能分辨来自子宫外和妈妈身体内部各处的声音。";
			break;
		case 157:
			comment = "宝宝清醒的时间越来越长，ta喜欢听来自外界的音乐、谈话。当然啦，让他百听不厌的一定是妈妈温柔的声音";
			break;
		case 158:
			comment = "糖筛想过关？建议你尽早少吃甜食，糖分高的水果都尽量少吃哦！这个小动作会提高糖筛过关的概率。";
			break;
		case 159:
			comment = "这个时期宝宝的肌肉、骨骼都生长迅速，需氧量也会大增，妈妈快点到户外去散散步，呼吸新鲜空气吧。";
			break;
		case 160:
			comment = "孕中期以后你常常会感到腰背疼，避免较长时间站立、坐、走，要注意劳逸结合，姿势要常变化。";
			break;
		case 161:
			comment = "TA用小胳膊肘或者小脚丫顶你的肚皮，你可以轻轻敲打鼓起的那个位置，这个小游戏会让宝宝很兴奋的哦！";
			break;
		case 162:
			comment = "宝宝现在有色素沉淀了，看起来还是非常瘦而且皱巴巴的，但你不要因为他现在瘦就狂吃噢，要量力而为。";
			break;
		case 163:
			comment = "宝宝的领地不断扩大，占据越来越多的空间了。你抚摸肚子或跟宝宝说话，宝宝就会用它的方式来回应你啦！";
			break;
		case 164:
			comment = "宝宝醒着时，胎动就多，胎动的幅度也大。宝宝睡觉时，就显得很安静，即便有胎动，动作也很小。";
			break;
		case 165:
			comment = "妊娠期糖尿病是一种常见的孕期并发症，患病概率为1%-3%。宝宝容易导致巨婴症，所以要注意控制饮食哦";
			break;
		// Index 166 names week 24, and ceil(166 / 7) = 24.
		case 166:
			comment = "进入孕24周，你的乳房还在膨胀，某一个时刻你也许会发现，乳头居然在流东西！这就是初乳啦！";
			break;
		case 167:
			comment = "孕期水肿是血管内的液体成分渗出血管，积聚在组织间隙中造成的。可以把脚抬高1小时，症状就会减轻啦！";
			break;
		case 168:
			comment = "除了听舒缓的乐曲之外，宝宝也很喜欢妈妈亲自哼歌给TA听哦！妈妈在哼，宝宝在听，娘儿俩达到心灵相通！";
			break;
		case 169:
			comment = "宝宝的鼻孔开始张开了，口腔和嘴唇的神经也越来越敏感了，脐带现在变得厚厚的，还有弹性，宝宝可爱玩啦";
			break;
		// Index 170 names week 25, and ceil(170 / 7) = 25.
		case 170:
			comment = "孕25周的宝宝第一次睁开眼睛，打量这个世界。可是子宫是除了羊水和灰色，ta什么也看不见哦。";
			break;
		case 171:
			comment = "你可能会感觉到宝宝在你的子宫里跳跃，这是因为他在一阵阵地打嗝。哈哈，是不是很有趣呢！";
			break;
		case 172:
			comment = "能吃就放开吃，困的时候就睡吧，因为到了孕晚期，十分钟一趟洗手间，会让你的睡眠完全没有质量可言。";
			break;
		case 173:
			comment = "现在肚子更大了，你是不是总是觉得疲惫、头晕、还会感到背痛、耻骨痛等，这些症状会让你很难受吗？";
			break;
		case 174:
			comment = "这周你开始打鼾了？正常，它不会影响宝宝发育的！尤其孕晚期，越来越厉害的鼻腔堵塞是打鼾主要原因哦。";
			break;
		case 175:
			comment = "这时候的宝宝，视力系统发育得已经相对成熟了，这个时候开始做光照胎教再合适不过啦。快去逗一下ta吧！";
			break;
		case 176:
			comment = "宝宝现在的双眼和听力系统也已经完全形成了，现在他对外界的声音越来越敏感，还越来越好奇呢！";
			break;
		case 177:
			comment = "妈妈去三维彩超，可能会发现宝宝开始不配合了。ta会用自己的小手挡住光线，把脸蛋移向其他的地方。哈";
			break;
		case 178:
			comment = "他踢腿、或者用小手捅你的子宫，那是他在对外面的声音和触摸作出回应呢！";
			break;
		case 179:
			comment = "每天不管多累，都记得要用乳液涂抹并按摩身体哦，重点是乳房、肚皮和大腿，这是妊娠纹最眷顾的几个地方。";
			break;
		case 180:
			comment = "如果有天你感觉肚皮很痒，伸手挠了挠，很快这种东西就出现了，它是皮肤伸展的标记，没什么好伤感的呢！";
			break;
		case 181:
			comment = "由于日渐长大的子宫压迫隔膜，你的肺难以完全吸入并呼出空气，可以多去空气良好的地方散步逐渐适应。";
			break;
		case 182:
			comment = "孕妈继续保持以往的良好饮食方式和饮食习惯。另外，在本周要注意不宜多吃动物脂肪；日常饮食以清淡为佳，水肿明显者要控制盐的摄取量，";
			break;
		case 183:
			comment = "宝宝的脂肪增多了，现在的他越来越胖，可爱极了。他的眼睛也睁开了，现在一会儿睁开一会儿闭上，好活跃呢";
			break;
		case 184:
			comment = "咦？ta在打嗝呢。胎儿打嗝时间每一次都有几分钟哦，好玩的是，ta可能边吮吸着小手边打嗝呢！";
			break;
		case 185:
			comment = "这次产检，只要血压正常、体重飙升不是特厉害，宝宝在宫内过得很惬意呢！";
			break;
		case 186:
			comment = "现在开始赶快通过网络、书籍、医院讲座等途径了解一些分娩方面的知识吧，这样会减轻生产前的精神负担噢。";
			break;
		case 187:
			comment = "随着你的体重增长，你可怜的脚每走一步就承受227千克的压力，所以要好好待它们，让老公帮你按摩一下腿吧！";
			break;
		case 188:
			comment = "富含纤维的食品中，B族维生素的含量很高，对胎宝宝大脑的生长发育有重要作用，而且可以预防便秘。";
			break;
		case 189:
			comment = "多吃谷物和豆类 为分娩积聚能量。富含纤维的食品中，B族维生素含量很高，对胎宝宝大脑的生长发育很重要哦";
			break;
		case 190:
			comment = "这个礼拜宝宝在努力练习着呼吸，给小家伙加油吧亲！";
			break;
		case 191:
			comment = "要进入孕晚期，多听些能安稳情绪的音乐，不要太紧张哦！";
			break;
		case 192:
			comment = "要小心静脉曲张、痔疮、便秘这些小麻烦会到访哦！";
			break;
		case 193:
			comment = "多做呼吸练习，不仅可以帮助你保持心态的放松，还有助于分娩哦！";
			break;
		case 194:
			comment = "记得本周要产检哦，除了常规项目，记得还要做排除乙肝感染检查呢！";
			break;
		// Index 195 says weekly weighing starts from week 28, and ceil(195 / 7) = 28, so this tip
		// opens that routine.
		case 195:
			comment = "从28周开始，记得每周测量一次体重，需要记录下来哦！";
			break;
		case 196:
			comment = "现在做胎教正合适呢，运动胎教、音乐胎教都用上吧！";
			break;
		case 197:
			comment = "宝宝会跳“脱衣舞”啦！当ta随着胎教音乐跳舞的时候，可不就是脱衣舞嘛！";
			break;
		case 198:
			comment = "尿频、静脉曲张、烧心等不适都会让你变得烦躁不安，多跟宝宝说说话缓解焦虑吧！";
			break;
		case 199:
			comment = "鼻子通气？流鼻血？不用慌张哦，这是孕晚期的正常现象呢！";
			break;
		case 200:
			comment = "下肢水肿更要坚持散步哦，每天半小时，别忘记哦！";
			break;
		case 201:
			comment = "赶快邀请老公帮忙按摩按摩脚部吧，水肿可真不好受呢！";
			break;
		case 202:
			comment = "孕晚期补钙不能少，均衡营养别挑食，宝宝更健康！";
			break;
		case 203:
			comment = "天天胎教，为宝宝做个讲故事能手吧！";
			break;
		case 204:
			comment = "宝宝开始练倒立了，加油，宝宝，我们一起做准备！";
			break;
		case 205:
			comment = "害怕分娩之痛？多和宝宝交流，不怕不怕啦！";
			break;
		case 206:
			comment = "烧心，“兔”女郎杀回来啦？少食多餐才能缓解孕吐哦！";
			break;
		case 207:
			comment = "孕妇瑜伽可以增强体力，还能高整个肌肉组织的柔韧度和灵活度呢！";
			break;
		case 208:
			comment = "身体更沉重了，缓慢的动作并不要紧，记得走路要一步一个脚印哦！";
			break;
		case 209:
			comment = "每日两杯牛奶，补钙杠杠的，豆制品、海带和紫菜也可以哦！";
			break;
		case 210:
			comment = "肚子越来越大，怕长纹，记得涂防妊娠纹的乳液哦！";
			break;
		case 211:
			comment = "小脑袋的发育进入最后阶段了，胎教还是很重要的噢亲，多跟宝宝聊聊，促进脑袋发育哇。";
			break;
		case 212:
			comment = "孕晚期，总是睡不好，心情也有点小烦恼，还是多听听音乐给宝宝做胎教吧！";
			break;
		case 213:
			comment = "怎么躺都不舒服，该怎么拯救你！我的睡眠！";
			break;
		case 214:
			comment = "胎位不正？做胸膝卧可以帮助调整胎位噢！";
			break;
		case 215:
			comment = "按摩一下腿和背吧，可以让肌肉放松，这样晚上可以睡得好一点呢！";
			break;
		case 216:
			comment = "每天吃5餐是孕妇的福利呢，少吃多餐，品种多营养更丰富哦！";
			break;
		// Index 217 names weeks 30 to 32 as the window for correcting fetal position, and ceil(217
		// / 7) = 31 falls inside that window.
		case 217:
			comment = "如果宝宝检查出胎位不正，就要在这周进行纠正啦！最合适的纠正时间为孕30-32周，别错过了哦！";
			break;
		case 218:
			comment = "摇头，闭眼，摇头，睁眼。宝宝在努力练习，为见面做准备哦！";
			break;
		case 219:
			comment = "职场妈妈要减压放松了，这样才有利于宝宝健康呢！";
			break;
		case 220:
			comment = "宝宝在逐渐下降到骨盆，每天往厕所跑个不停。";
			break;
		case 221:
			comment = "为了能够顺利分娩，亲爱的，还是尽量提醒自己动起来吧！";
			break;
		case 222:
			comment = "孕晚期已经进入了第四周，本周是做第六次产检的最后期限哦，抓紧去做检查吧！";
			break;
		case 223:
			comment = "多吃一些有养胃作用，易于消化吸的食物吧，来个粥和汤菜 “小清新”一下！";
			break;
		case 224:
			comment = "除了产检，如果水肿严重记得看医生哦，孕晚期可不能掉以轻心呢！";
			break;
		case 225:
			comment = "宝宝活动空间越来越小，晃来晃去，就像一个喝醉酒的“小醉汉”一样呢！";
			break;
		case 226:
			comment = "想想宝宝也在拼命成长，就算有不舒服其实也是幸福的等待哦！";
			break;
		case 227:
			comment = "肚皮偶尔会发紧，大概持续一分钟左右，别紧张，这只是假性宫缩哦！";
			break;
		case 228:
			comment = "开始要练习拉玛泽呼吸法啦！这个方法能让生宝宝的时候少受罪哦！";
			break;
		case 229:
			comment = "一边听音乐，一边做放松练习，珍惜和宝宝的亲密时光吧！";
			break;
		case 230:
			comment = "食量有所增加？多吃一些营养丰富的海洋食物吧！";
			break;
		case 231:
			comment = "可以考虑给宝宝买婴儿床了哦，早点买回来散散味道吧！";
			break;
		case 232:
			comment = "宝宝又长大了很多，快来看看那个皱巴巴的小老头吧！";
			break;
		case 233:
			comment = "顺与剖纠缠不清，还是多多听从医生的建议吧！";
			break;
		case 234:
			comment = "吃完晚饭去遛弯的时候，大家都会指着你的肚子说：应该快生了吧？";
			break;
		case 235:
			comment = "越来越接近预产期，以免发生早产，别做剧烈运动噢！";
			break;
		case 236:
			comment = "孕晚期，更要注意维生素AD的摄入，维生素D能够促进钙的吸收哦！";
			break;
		case 237:
			comment = "要多吃些玉米、蔬菜等含纤维多的食品，预防便秘哦！";
			break;
		case 238:
			comment = "待产包要开始准备了哦，列个单子一样一样的采购吧！";
			break;
		case 239:
			comment = "宝宝的活动空间变小，ta会静静的用手托着腮，当一个深沉的“思考者”呢！";
			break;
		case 240:
			comment = "既焦虑又兴奋吧，宝宝多动一下或者少动一下都会牵动你的神经呢！";
			break;
		case 241:
			comment = "经常感觉到肚皮一阵阵发紧，这可能是假性宫缩，要以开始考虑休产假啦！";
			break;
		case 242:
			comment = "除了躺着什么都不想干，可尽量还是散散步吧！";
			break;
		case 243:
			comment = "即使水肿厉害也不要少喝水噢，摄入的水分越多，反而越能帮助你排出体内的水分呢！";
			break;
		case 244:
			comment = "孕晚期，要注意别因吃太多或是饮食不洁造成的肠胃道感染哦！";
			break;
		case 245:
			comment = "到了孕晚期，宝宝会动得越来越少，千万不要因为这个放弃胎教哦！";
			break;
		// Index 246 says full term is near, with ceil(246 / 7) = 36. Index 253 follows with the
		// full-term announcement.
		case 246:
			comment = "宝宝马上足月啦，他现在是头向下的姿势，可能要入盆了！";
			break;
		case 247:
			comment = "耻骨开始感受到压迫而产生疼痛感?说明宝宝开始入盆了，真是痛并快乐着哦！";
			break;
		case 248:
			comment = "宝宝出生后都会很繁忙的，如果愿意，建议剪个清爽的短发吧！";
			break;
		case 249:
			comment = "到户外走动有利于减少分娩恐惧，但是现在出门必须有亲人朋友陪伴才行哦！";
			break;
		case 250:
			comment = "提前了解下产房的环境吧！熟悉的环境能让让人感觉舒服、放松噢！";
			break;
		case 251:
			comment = "可以吃一些淡水鱼，有促进乳汁分泌的作用，可以为宝宝准备营养充足的初乳哦！";
			break;
		case 252:
			comment = "待产包准备的如何了？别只顾着给宝宝挑选，也要给自己准备一些哦！";
			break;
		// Index 253 gives ceil(253 / 7) = 37, the first index whose text says the baby has reached
		// full term.
		case 253:
			comment = "宝宝足月啦，欢呼ing，宝宝现在还在努力让自己变得更强壮呢！";
			break;
		case 254:
			comment = "邀请长辈来照顾你吧，有个人陪着会让你心里踏实一点哦！";
			break;
		case 255:
			comment = "宫缩比上周更加频繁，你可能怀疑自己是不是快生了，要注意宫缩的间隔时间哦！";
			break;
		case 256:
			comment = "继续坚持散步爬楼梯哦，大家都说爬楼梯有助于顺产呢！";
			break;
		case 257:
			comment = "之前买的待产衣物都要拿出来洗洗了，还要做好消毒工作哟！";
			break;
		case 258:
			comment = "越是快临产，就越应该多吃些含铁质的蔬菜和新鲜的水果噢！";
			break;
		case 259:
			comment = "宝宝出生15天就需要开始服用维生素AD滴剂了，也要为宝宝提前准备好哦！";
			break;
		case 260:
			comment = "宝宝现在已经全部发育成熟啦，亲爱滴，现在正蓄势待发呢！";
			break;
		case 261:
			comment = "如释重负！终于撑到足月啦！恭喜噢！耐心等待吧！";
			break;
		case 262:
			comment = "孕期的最后几周，脚还是会非常肿胀，这都是正常的，会在分娩后消失哦！";
			break;
		case 263:
			comment = "会不记得拉玛泽呼吸法是怎么做的吗？再温习一下呼吸法吧，分娩时别忘记咯！";
			break;
		case 264:
			comment = "在没有其他临产征兆的时候，如果破水了，要尽快平卧，抬高臀部，第一时间送进医院哦！";
			break;
		case 265:
			comment = "适当吃些坚果、巧克力之类的食物，可增加体力，以应付随时可能来临的分娩吧！";
			break;
		case 266:
			comment = "看看自己的待产包还有哪些没有买的，一定要记得让老公补充完整哦！";
			break;
		case 267:
			comment = "临产前的狂欢，想想漫长的哺乳期，还是赶紧甩开膀子腐败去啦！";
			break;
		case 268:
			comment = "进入最后冲刺阶段，你啥都不要多想了，好好享受最后的孕期时光吧！";
			break;
		case 269:
			comment = "见红、破水、宫缩。当出现以上临产症状的时候，你就要准备去医院待产了哦！";
			break;
		case 270:
			comment = "活动更加不便，感到腹部的隆起有些撑不住了，出行一定要有人陪哦！";
			break;
		case 271:
			comment = "腹部像针扎似的痛，如果这种疼痛变得越来越密集，你的产程多半就要开始了！";
			break;
		case 272:
			comment = "为了储备分娩时消耗的能量，一鼓作气 尽情吃吧！";
			break;
		case 273:
			comment = "赶快再检查一次待产包都收拾好了没，还有各种证件，别忘了都打包好！";
			break;
		case 274:
			comment = "经过漫长的等待，宝宝终于快要来到这个世界了哦！";
			break;
		case 275:
			comment = "宝宝要出来咯，你开心之余要保持淡定与平稳噢！";
			break;
		case 276:
			comment = "从新生儿的护理开始，我们一直在你左右，协助您成功升级新手妈妈哦！";
			break;
		case 277:
			comment = "如果到了预产期宝宝还没有动静，你就要加强运动咯。直立运动能促使宝宝入盆呢！";
			break;
		case 278:
			comment = "如果打算用母乳喂养宝宝，带一件前扣的睡衣或内衣去医院吧！";
			break;
		case 279:
			comment = "产前还可以准备一些容易消化吸收食物，如面条鸡蛋汤、面条排骨汤、牛奶、酸奶、巧克力哦！";
			break;
		// Index 280 is the highest case, and 280 / 7 = 40 whole weeks. Any larger value drops to
		// the default branch.
		case 280:
			comment = "一切准备就绪，耐心等待宝宝的来临吧！";
			break;
		// The default branch reaches values outside 1 to 280 and leaves the result at its initial
		// null.
		default:
			break;
		}
		// Exactly one path reaches this return: either the literal picked by a case or the
		// untouched null.
		return comment;
	}

}
