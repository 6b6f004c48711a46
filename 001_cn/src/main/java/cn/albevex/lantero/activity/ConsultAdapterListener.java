package cn.albevex.lantero.activity;

import app.lantero.chat.ConsultChatAdapter;

/** The chat list's host: the adapter calls nothing back on it. */
class ConsultAdapterListener implements ConsultChatAdapter.ChatHost {
    final DrCDetailActivity activity;

    ConsultAdapterListener(DrCDetailActivity activity) {
        this.activity = activity;
    }
}
