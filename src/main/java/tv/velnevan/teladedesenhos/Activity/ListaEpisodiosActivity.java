/*
 * Titles the action bar with the series from the intent, fills a ViewPager with the full-list and
 * history fragments, and binds the tab strip to it. The tab labels come from the pager adapter.
 * The search menu is inflated as on the main screen.
 */
package tv.velnevan.teladedesenhos.Activity;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tv.velnevan.teladedesenhos.Fragments.HistoricoEpisodioFragment;
import tv.velnevan.teladedesenhos.Fragments.ListaEpisodioFragment;
import tv.velnevan.teladedesenhos.Models.Series;
import tv.velnevan.teladedesenhos.R;
import tv.velnevan.teladedesenhos.ViewAdapter.ViewPagerAdapterSeries;

/**
 * The episodes of the series given as "obj", in two tabs: all of them, and those in the local
 * history. Both fragments read the series from this activity's intent.
 */
public class ListaEpisodiosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tabs);

        // "obj" must hold a Series; only its name is used here.
        Series serie = (Series) getIntent().getSerializableExtra("obj");
        getSupportActionBar().setTitle(serie.getNomeSerie());

        ViewPager viewPager = findViewById(R.id.pager);
        // The fragment and title arrays are matched by index: page 0 is "Episódios" and page 1 is
        // "Histórico".
        viewPager.setAdapter(new ViewPagerAdapterSeries(getSupportFragmentManager(),
                new Fragment[]{new ListaEpisodioFragment(), new HistoricoEpisodioFragment()},
                new String[]{"Episódios", "Histórico"}));
        TabLayout tabs = findViewById(R.id.tabs);
        // The tabs are built from the adapter set just above, one per page, labelled with its page
        // titles.
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_busca, menu);
        // Returning true makes the inflated search item appear.
        return true;
    }
}
