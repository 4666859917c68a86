/*
 * Builds the game menu list: a loader pass reads the gamification component's activity DAO and
 * produces rows for instructions, leaderboard and, when the DAO yields a check-code activity, the
 * QR zone. The same rows are kept in gameList so that a tap's position maps back to a row. That
 * row's component supplies the screen to open, and its intent carries an optional detail key. The
 * loader helper owns the adapter; once loading finishes, the adapter is set and the click listener
 * is attached.
 */
package com.dralatix.conference.gamification.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.adapter.QMArrayAdapter;
import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.conference.gamification.QPGameLeaderboardComponent;
import com.dralatix.conference.gamification.QPGameQRZoneComponent;
import com.dralatix.conference.gamification.QPGameQuizComponent;
import com.dralatix.conference.gamification.QPGamificationComponent;
import com.dralatix.conference.gamification.adapter.GameRowArrayAdapter;
import com.dralatix.conference.gamification.dao.GameActivityDAO;
import com.dralatix.conference.gamification.model.QPGameActivity;
import com.dralatix.core.loader.helper.ArrayLoaderHelperImpl;
import com.dralatix.core.loader.helper.LoaderAdapterHelper;
import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QMListLoaderFragment;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.localization.L;

import java.util.ArrayList;
import java.util.Map;

public class GameListFragment extends QMListLoaderFragment<QMArrayAdapter<?>, ArrayList<?>>{

    public static final String TAG = GameListFragment.class.toString();

    /**
     * Written by getLoaderContents and read by the click listener; its order must match the
     * adapter's data, since tap positions index into it directly.
     */
    private ArrayList<QPGameRow> gameList = new ArrayList<QPGameRow>();
    private QPGameLeaderboardComponent leaderboardComp;
    private QPGameQRZoneComponent qrComp;
    private QPGameQuizComponent quizComp;
    private GameActivityDAO mGameActivityDAO;

    public static GameListFragment newInstance(Bundle bundle) {

        GameListFragment frag = new GameListFragment();

        if(bundle != null){
            frag.setArguments(bundle);
        }

        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected int getRowLayout() {
        return R.layout.list_subtitle_row;
    }

    @Override
    public ArrayList getLoaderContents() {

        Map<String, QPComponent> componentMap = getQPQuickEvent().getQPComponentsByName();

        QPGamificationComponent gamificationComp = (QPGamificationComponent)componentMap.get(QPGamificationComponent.getComponentName());

        mGameActivityDAO = gamificationComp.getGameActivityDAO();

        ArrayList<QPGameRow> resultList = new ArrayList<QPGameRow>();

        //add a row for instructions
        leaderboardComp = (QPGameLeaderboardComponent)getQPQuickEvent().getQPComponentsByName().get(QPGameLeaderboardComponent.getComponentName());
        // Both the instructions and leaderboard rows point at the leaderboard component, so they
        // open the same main view; the "instruction" detail key set here is what tells them apart
        // when the bundle is built on tap.
        QPGameRow instructionsRow = new QPGameRow(leaderboardComp);
        instructionsRow.setTitle(L.getString(L.LABEL_INSTRUCTIONS, getResources().getString(R.string.LABEL_INSTRUCTIONS)));
        instructionsRow.setIntent(new Intent().putExtra("detail_key", "instruction"));
        resultList.add(instructionsRow);

        //add a row for leaderboard
        leaderboardComp = (QPGameLeaderboardComponent)getQPQuickEvent().getQPComponentsByName().get(QPGameLeaderboardComponent.getComponentName());
        QPGameRow leaderboardRow = new QPGameRow(leaderboardComp);
        leaderboardRow.setTitle(L.getString(L.LABEL_LEADERBOARD, getResources().getString(R.string.LABEL_LEADERBOARD), "componentLeaderboardTitle"));
        // This row keeps the empty Intent from the QPGameRow constructor, so its detail key reads
        // back as null.
        resultList.add(leaderboardRow);

        //check if QR code entry locked or not
        QPGameActivity checkCode = mGameActivityDAO.init("checkCode", true);

        // The QR zone row is added only when init returns an activity; with a null result the list
        // has just two rows. Once the row is added, the returned activity is invalidated.
        if(checkCode != null){
            qrComp = (QPGameQRZoneComponent)getQPQuickEvent().getQPComponentsByName().get(QPGameQRZoneComponent.getComponentName());
            QPGameRow qrRow = new QPGameRow(qrComp);
            qrRow.setTitle(L.getString(L.LABEL_GAME_QR_ZONE, getResources().getString(R.string.LABEL_GAME_QR_ZONE), "componentQRZoneTitle"));
            resultList.add(qrRow);
            checkCode.invalidate();
        }

        // Assigned before returning so the click listener sees the same rows, in the same order,
        // that the adapter receives.
        gameList = resultList;
        return resultList;

    }

    @Override
    protected LoaderAdapterHelper<QMArrayAdapter<?>, ArrayList<?>> getLoaderHelper() {
        return new ArrayLoaderHelperImpl<>();
    }

    @Override
    protected void onLoaderFinish(ArrayList data) {

        setListAdapter(mLoaderHelper.getAdapter(), "");

        // The listener is attached only after the adapter exists, so taps are handled once the
        // first load has finished.
        mListView.setOnItemClickListener(getOnItemClickListener());
    }

    @Override
    protected QMArrayAdapter createListAdapter(ArrayList data) {
        return new GameRowArrayAdapter(mContext, getQPQuickEvent(),getRowLayout(), data);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes gameList directly; for example, position 2 is the QR
                    // zone row only when that row was added.
                    QPGameRow gameRow = gameList.get(position);
                    QPComponent comp = gameRow.getComponent();

                    Intent intent = comp.getMainViewIntent(mContext);
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_title", gameRow.getTitle());
                    bundle.putString("component_id", comp.getComponentId());
                    bundle.putString("snapEventAppId", getQPQuickEvent().getAppId());
                    // Copies the row's detail key, which is "instruction" for the first row and
                    // null for the others, so the target screen can choose what to show.
                    bundle.putString("detail_key", gameRow.getIntent().getStringExtra("detail_key"));
                    intent.putExtras(bundle);

                    // Reports the component title as the analytics event name before the new
                    // screen starts.
                    QuickAnalytics.reportEvent(comp.getTitle(), "");

                    startActivity(intent);
                }
            };
    }

    @Override
    protected void styleViews() {
    }
}
