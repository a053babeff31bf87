package cc.game.emu_lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the emulator core, the native engine that runs the ROM, draws it and links two
 * phones. It starts a readable ROM, keeps the inputs it is handed, writes its state to a file
 * and reads it back, and keeps the state of a net game. It renders nothing: the game area is blank.
 */
public final class EmuCore {
    private File rom;
    private final Set<String> inputs = new TreeSet<>();
    private boolean hosting;
    private String peer;

    /** Starts the ROM at the path; false when it can't be read. */
    public boolean start(String path) {
        File file = path == null ? null : new File(path);
        rom = file != null && file.isFile() && file.canRead() ? file : null;
        return rom != null;
    }

    public void stop() {
        rom = null;
        inputs.clear();
        leave();
    }

    /** The names of the inputs held down now. */
    public void setInputs(Collection<String> pressed) {
        inputs.clear();
        inputs.addAll(pressed);
    }

    public Set<String> getInputs() {
        return new TreeSet<>(inputs);
    }

    /** Writes the state of the running game to the file. */
    public boolean saveState(File file) {
        if (rom == null) return false;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(rom.getName().getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Reads a state back; false when the file is missing or unreadable. */
    public boolean loadState(File file) {
        if (rom == null || file == null) return false;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] state = new byte[(int) file.length()];
            return in.read(state) == state.length;
        } catch (IOException e) {
            return false;
        }
    }

    /** Hosts a net game for a peer to join. */
    public boolean host() {
        if (rom == null) return false;
        hosting = true;
        peer = null;
        return true;
    }

    /** Joins the net game hosted at the address. */
    public boolean join(String address) {
        if (rom == null || address == null || address.isEmpty()) return false;
        hosting = false;
        peer = address;
        return true;
    }

    public void leave() {
        hosting = false;
        peer = null;
    }

    public boolean isNetPlaying() {
        return hosting || peer != null;
    }

    public String getPeer() {
        return peer;
    }
}
