package com.brinovia.feasybeacon.logic.model

// 机器人 webhook 的 markdown 消息
data class FeedbackParams(val markdown: Markdown, val msgtype: String = "markdown") {
    data class Markdown(val content: String)

    // 界面提交的反馈内容与类型
    data class Params(val content: String, val feedbackType: Int)
}
