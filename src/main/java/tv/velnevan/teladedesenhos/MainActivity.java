/*
 * Sets up the navigation drawer and its toggle. On a fresh start it shows InicialFragment and
 * opens LoadingActivity above it. Each drawer item shows the action bar, swaps a new fragment into
 * the screen area and closes the drawer. Options items reach the toggle first, so the home button
 * opens and closes the drawer.
 */
package tv.velnevan.teladedesenhos;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import tv.velnevan.teladedesenhos.Activity.LoadingActivity;
import tv.velnevan.teladedesenhos.Fragments.InicialFragment;
import tv.velnevan.teladedesenhos.Fragments.ListaParceirosFragment;
import tv.velnevan.teladedesenhos.Fragments.NostalgiaFragment;
import tv.velnevan.teladedesenhos.Fragments.PedidosFragment;
import tv.velnevan.teladedesenhos.Fragments.SobreFragment;
import tv.velnevan.teladedesenhos.Fragments.TabsFragmentSeries;

/**
 * The launcher: a drawer that puts each screen into screem_area, the search item that the list
 * fragments listen to, and the loading screen opened above it on start.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawer = findViewById(R.id.drawer_layout);
        // The two strings are the accessibility descriptions the toggle uses for opening and
        // closing the drawer.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.abrir_menu, R.string.fechar_menu);
        // As a drawer listener the toggle's icon follows the drawer as it slides.
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // syncState sets the icon to the drawer's current state, which after a recreation may
        // already be open.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Only on a first creation: after a recreation the fragment manager restores the shown
        // fragment itself, and the loading screen is not opened a second time.
        if (savedInstanceState == null) {
            mostraTela(new InicialFragment());
            startActivity(new Intent(this, LoadingActivity.class));
        }
    }

    private void mostraTela(Fragment fragment) {
        // replace drops the fragment shown before, and nothing goes to the back stack, so back
        // leaves the activity rather than returning to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.screem_area, fragment).commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // InicialFragment hides the bar again; every other screen shows it.
        getSupportActionBar().show();
        // An unmatched id keeps the current screen, yet the bar is still shown, the drawer closed
        // and true returned.
        switch (item.getItemId()) {
            case R.id.nav_inicio:
                mostraTela(new InicialFragment());
                break;
            case R.id.nav_desenhos:
                mostraTela(new TabsFragmentSeries());
                break;
            case R.id.nav_nostalgia:
                mostraTela(new NostalgiaFragment());
                break;
            case R.id.nav_pedidos:
                mostraTela(new PedidosFragment());
                break;
            case R.id.nav_parceiros:
                mostraTela(new ListaParceirosFragment());
                break;
            case R.id.nav_sobre:
                mostraTela(new SobreFragment());
                break;
        }
        drawer.closeDrawer(GravityCompat.START);
        // true marks the tapped item as the selected one in the drawer.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_busca, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button; any other item falls to the default handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
