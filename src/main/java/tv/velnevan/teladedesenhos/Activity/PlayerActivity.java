package tv.velnevan.teladedesenhos.Activity;

import tv.velnevan.teladedesenhos.Banco.BancoController;
import tv.velnevan.teladedesenhos.Models.Episodio;

/**
 * Plays the episode given as "obj" from the start, with ContinuaPlayerActivity's ads and exit
 * handling, and on leaving puts the episode with its position and duration into the local history,
 * or updates it there.
 */
public class PlayerActivity extends ContinuaPlayerActivity {

    @Override
    public void RodarVideo() {
        // Runs after super, so any pause that came with the episode is replaced.
        super.RodarVideo();
        // The player seeks to the pause once prepared: here that is the start.
        episodio.setPause(0);
    }

    @Override
    public boolean AtualizaTempo(Episodio ep) {
        BancoController crud = new BancoController(getApplicationContext());
        // The parent only updates an episode already in the history. A new one is inserted here
        // with its position and duration.
        if (crud.verificaEpisodio(ep.getIdEpisodio()).size() > 0) {
            return super.AtualizaTempo(ep);
        }
        return crud.insereEpisodio(ep);
    }
}
