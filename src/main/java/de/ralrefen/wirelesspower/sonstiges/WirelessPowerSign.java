/*
 * Models one named link made of an optional IN sign location and any number of OUT sign locations.
 * Each output has one slot at the same index in the delay, hold, direction text, BlockFace and
 * thread lists. addOutLoc, then addRichtung, then the delay and hold adders grow them in step, and
 * removeOut shrinks all of them at one index. startThread uses the current on flag to time a
 * ThreadOnOff at the block beside an output sign.
 */
package de.ralrefen.wirelesspower.sonstiges;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;

public class WirelessPowerSign {

	/**
	 * One slot per output location, null until startThread first fills it.
	 */
	private List<ThreadOnOff> threadOnOff = new ArrayList<>();

	private boolean on = false;

	private List<Long> delay = new ArrayList<Long>();
	private List<Long> hold = new ArrayList<Long>();

	private String InOutName;
	private Location InLoc;

	private List<Location> OutLoc = new ArrayList<Location>();
	private List<BlockFace> outRichtung = new ArrayList<BlockFace>();
	private List<String> sRichtung = new ArrayList<String>();

	public WirelessPowerSign(String name) {

		InOutName = name;

	}

	public long getDelay(int index) {
		return delay.get(index);
	}

	public long getHold(int index) {
		return hold.get(index);
	}

	public void addDelay(long d) {
		delay.add(d);
	}

	public void addHold(long h) {
		hold.add(h);
	}

	/**
	 * For delay 20 and hold 40 this gives "D20:H40", for delay 0 and hold 40 "H40", and "0" when
	 * both are 0 or the index is not below the output count.
	 */
	public String toString(int index) {
		String tString = "";
		if (index < getlaenge()) {
			if (delay.get(index) > 0) {
				tString += "D" + delay.get(index);
			}
			// The colon is added only when a delay part was written, so a hold alone has no
			// leading separator.
			if (!tString.isEmpty() && hold.get(index) > 0) {
				tString += ":";
			}
			if (hold.get(index) > 0) {
				tString += "H" + hold.get(index);
			}
		}
		if (tString.isEmpty())
			tString = "0";
		return tString;
	}

	/**
	 * True only when there is neither an IN location nor any OUT location.
	 */
	public boolean isEmpty() {
		if (InLoc != null)
			return false;

		if (OutLoc != null && OutLoc.size() > 0)
			return false;

		return true;
	}

	public String getName() {
		return InOutName;
	}

	public void setInLoc(Location in) {
		InLoc = in;
	}

	/**
	 * A null location is ignored and adds no thread slot, so the lists stay the same length.
	 */
	public void addOutLoc(Location out) {
		if (out != null) {
			OutLoc.add(out);
			threadOnOff.add(null);
		}
	}

	public Location getInLocation() {
		return InLoc;
	}

	public Location getOutLocation(int index) {
		return OutLoc.get(index);
	}

	public boolean isInExist() {
		if (InLoc != null)
			return true;
		return false;
	}

	public boolean isOutExist() {
		if (OutLoc != null && OutLoc.size() > 0)
			return true;
		else
			return false;
	}

	public int getlaenge() {
		return OutLoc.size();
	}

	/**
	 * Returns the first index whose Location equals the given one (same world and coordinates), or
	 * -1 when none does.
	 */
	public int isThisOutLocExist(Location loc) {
		int i = 0;
		for (Location outL : OutLoc) {
			if (outL.equals(loc)) {
				return i;
			}
			i++;
		}

		return -1;
	}

	/**
	 * Gives -1 when there are no outputs.
	 */
	public int getLastIndex() {
		return OutLoc.size() - 1;
	}

	public boolean isUseable() {

		if (InLoc != null && OutLoc != null && OutLoc.size() > 0)
			return true;
		else
			return false;

	}

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		this.on = on;
	}

	public BlockFace getBlockFace(int index) {
		return outRichtung.get(index);
	}

	public void addBlockFace(BlockFace bF) {
		outRichtung.add(bF);
	}

	/**
	 * Reads the sign at the newest output location, so it must come right after addOutLoc. An
	 * unrecognized direction is stored as "down" facing DOWN, so every output gets a face.
	 */
	public void addRichtung(String name) {
		BlockFace tBF = richtungsInterpreter(name, (Sign) OutLoc.get(
				OutLoc.size() - 1).getBlock().getState());

		if (tBF != null) {

			sRichtung.add(name);
			outRichtung.add(tBF);
		} else {
			sRichtung.add("down");
			outRichtung.add(BlockFace.DOWN);
		}
	}

	public String getRichtung(int index) {
		return sRichtung.get(index);
	}

	/**
	 * Later outputs move down one index in every list; a running thread at this index is
	 * interrupted before its slot is dropped. The delay and hold lists need an entry here too, or
	 * remove throws IndexOutOfBoundsException.
	 */
	public void removeOut(int index) {
		outRichtung.remove(index);
		OutLoc.remove(index);
		sRichtung.remove(index);
		delay.remove(index);
		hold.remove(index);
		if (threadOnOff.get(index) != null && threadOnOff.get(index).isAlive()) {
			threadOnOff.get(index).interrupt();
		}
		threadOnOff.remove(index);

	}

	/**
	 * Case-insensitive. "up" and "down" are fixed, while left, right and front depend on the sign
	 * block's raw data value; "back", other words and raw values other than 2 to 5 give null.
	 */
	private BlockFace richtungsInterpreter(String richtung, Sign sign) {
		BlockFace blockFace = null;

		if (richtung.toLowerCase().equals("down")) {
			blockFace = BlockFace.DOWN;

		} else if (richtung.toLowerCase().equals("up")) {
			blockFace = BlockFace.UP;

		} else if (richtung.toLowerCase().equals("left")) {
			switch (sign.getBlock().getState().getRawData()) {
			case 2:
				blockFace = BlockFace.SOUTH;
				break;
			case 3:
				blockFace = BlockFace.NORTH;
				break;

			case 4:
				blockFace = BlockFace.EAST;
				break;
			case 5:
				blockFace = BlockFace.WEST;
				break;
			}
		} else if (richtung.toLowerCase().equals("right")) {
			switch (sign.getBlock().getState().getRawData()) {
			case 2:
				blockFace = BlockFace.NORTH;
				break;
			case 3:
				blockFace = BlockFace.SOUTH;
				break;

			case 4:
				blockFace = BlockFace.WEST;
				break;
			case 5:
				blockFace = BlockFace.EAST;
				break;
			}
		} else if (richtung.toLowerCase().equals("front")) {
			switch (sign.getBlock().getState().getRawData()) {
			case 2:
				blockFace = BlockFace.EAST;
				break;
			case 3:
				blockFace = BlockFace.WEST;
				break;

			case 4:
				blockFace = BlockFace.NORTH;
				break;
			case 5:
				blockFace = BlockFace.SOUTH;
				break;
			}
		} else if (richtung.toLowerCase().equals("back")) {

		}

		return blockFace;
	}

	/**
	 * A still-running thread for this output is interrupted first, so only the newest one changes
	 * the block. The target is the block beside the output sign on its stored face, e.g. the block
	 * below it for DOWN.
	 */
	public void startThread(int index) {
		if (threadOnOff.get(index) != null && threadOnOff.get(index).isAlive()) {
			threadOnOff.get(index).interrupt();
		}
		threadOnOff.set(index, new ThreadOnOff(isOn(), delay.get(index), hold
				.get(index), getOutLocation(index).getBlock()
				.getRelative(getBlockFace(index)).getLocation()));
	}

}
