/*
 * Shows an authorization screen built from the AccreditInfoResponse.MapiUserInfoBean in the intent
 * extra params_accredit. The screen has an HTML title, a bulleted list of authorization texts in a
 * vertical RecyclerView, and a protocol title that opens the protocol link in SingleWebActivity
 * when tapped. Agree finishes with RESULT_OK. Cancel finishes without setting a result, so the
 * caller receives RESULT_CANCELED.
 */
package cn.albevex.member.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.activity.web.SingleWebActivity;
import cn.albevex.bean.AccreditInfoResponse;
import cn.albevex.view.button.RoundButton;

import java.util.ArrayList;
import java.util.List;

public class AccreditActivity extends Activity {

  private RoundButton agreeButton, cancelButton;

  /**
   * Filled once in onCreate before bindAdapter runs; the adapter reads this list directly and is
   * never notified of later changes.
   */
  private List<String> authorTexts = new ArrayList<>();

  private RecyclerView recyclerView;

  private TextView titleView, protocolView;

  private AccreditAdapter adapter;
  private AccreditInfoResponse.MapiUserInfoBean accreditInfo;


  private void bindAdapter() {
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(manager);
    adapter = new AccreditAdapter();
    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131427360);
    accreditInfo = (AccreditInfoResponse.MapiUserInfoBean) getIntent().getSerializableExtra("params_accredit");
    recyclerView = (RecyclerView) findViewById(2131297935);
    titleView = (TextView) findViewById(2131298349);
    protocolView = (TextView) findViewById(2131298322);
    agreeButton = (RoundButton) findViewById(2131297843);
    cancelButton = (RoundButton) findViewById(2131297842);

    // An absent or empty text list leaves authorTexts empty, so the list shows no rows.
    if (accreditInfo != null &&accreditInfo.author_text_list!=null&& accreditInfo.author_text_list.size() > 0) {
      for (int i = 0; i < accreditInfo.author_text_list.size(); i++) {
        // Each entry gets a bullet prefix, e.g. "Read profile" becomes "• Read profile".
        authorTexts.add("• "+accreditInfo.author_text_list.get(i));
      }
    }
    titleView.setText(Html.fromHtml(accreditInfo.author_title));
    // The protocol title is shown inside 《 》 brackets, e.g. 《Terms》.
    protocolView.setText("《"+accreditInfo.protocol_title+"》");
    protocolView.setOnClickListener(v -> {
      SingleWebActivity.toStartActivity(this, accreditInfo.protocol_title, accreditInfo.protocol_link, 1);
    });
    agreeButton.setOnClickListener(v -> {
      setResult(RESULT_OK);
      finish();
    });

    cancelButton.setOnClickListener(v -> {
      finish();
    });

    bindAdapter();
  }

  /**
   * One row per entry of authorTexts, each bound to its text by position.
   */
  class AccreditAdapter extends RecyclerView.Adapter<AccreditAdapter.AccreditItemHolder>{

    @Override
    public void onBindViewHolder(AccreditItemHolder holder, int position) {
      holder.itemText.setText(authorTexts.get(position));
    }

    @Override
    public AccreditItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new AccreditItemHolder(LayoutInflater.from(AccreditActivity.this).inflate(2131427654, parent, false));
    }

    @Override
    public int getItemCount() {
      return authorTexts.size();
    }


    public class AccreditItemHolder extends RecyclerView.ViewHolder{

      //item ui def
      public TextView itemText;

      public AccreditItemHolder(View itemView) {
        super(itemView);
        itemText  = (TextView) itemView.findViewById(2131298349);
      }
    }

  }

}
