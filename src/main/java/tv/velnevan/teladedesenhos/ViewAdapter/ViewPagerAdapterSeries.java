package tv.velnevan.teladedesenhos.ViewAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import tv.velnevan.teladedesenhos.Fragments.DesenhosFragment;
import tv.velnevan.teladedesenhos.Fragments.FavoritosFragment;
import tv.velnevan.teladedesenhos.Fragments.MaisAssistidosFragment;

/**
 * Pages with their tab titles; by default the catalogue's three, in the order of the tab icons.
 */
public class ViewPagerAdapterSeries extends FragmentPagerAdapter {

    private final Fragment[] paginas;
    private final String[] titulos;

    public ViewPagerAdapterSeries(FragmentManager fm) {
        // Each page is created once, here, and getItem returns it. After a state restore, the
        // fragment manager may reuse its restored pages instead.
        this(fm, new Fragment[]{new DesenhosFragment(), new FavoritosFragment(), new MaisAssistidosFragment()},
                new String[]{"Desenhos", "Favoritos", "Mais assistidos"});
    }

    public ViewPagerAdapterSeries(FragmentManager fm, Fragment[] paginas, String[] titulos) {
        // Only the page shown is resumed, so a page that re-reads its list on resume does so when it
        // is shown again.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.paginas = paginas;
        this.titulos = titulos;
    }

    @Override
    public Fragment getItem(int position) {
        return paginas[position];
    }

    @Override
    public int getCount() {
        return paginas.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titulos must be at least as long as paginas, because getCount counts paginas only.
        return titulos[position];
    }
}
