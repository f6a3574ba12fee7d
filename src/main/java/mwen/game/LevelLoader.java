/*
 * Loads one of 22 built-in levels into the shared GameState boards. loadLevel turns a 1-based
 * level number into an index, picks that level's string, clears the boards and writes each of its
 * 36 cells into GameState.pieces and GameState.rings. It counts the rings into the static
 * ringCount, which MoveHandler compares with the placed count to detect a solve. It also sets the
 * level label, the selected and unlocked level numbers and inPlay. Numbers outside 1 to 22 fall
 * back to a default board that matches level 1.
 */
package mwen.game;

import java.util.Vector;

import mwen.cache.PageUtils;
import mwen.ui.GameState;

public final class LevelLoader 
{

	/**
	 * Same data as entry 0; used when the requested number is outside 1 to 22.
	 */
	private String defaultLevel;
	/**
	 * Number of ring cells in the current level; static so MoveHandler can read it without a
	 * loader instance.
	 */
	public static int ringCount = 0;

	public LevelLoader()
	{
		this.defaultLevel = "000000000000000010001000000000000000,000000000000000000001000100000000000";
	}
		
	public final void loadLevel(int id)
	{
		// Level numbers are 1-based, so loadLevel(1) reads entry 0.
		id = id - 1;
		// Reset because the cell loop only increments it; without this, rings from the previous
		// level would add up.
		ringCount = 0;
		
		String s;
		// Only indices 0 to 21 exist, so loadLevel(0) or loadLevel(23) lands here, and the label
		// and selectedLevel then read level 1.
		if(id < 0 || id >= 22)
		{
			id = 0;
			GameState.unlockedLevel = 1;
			s = defaultLevel;
		}
		else
		{
			// Entries are appended one per nesting level, so at depth k the vector holds k+1
			// strings and the last one is entry k.
			Vector vector = new Vector();
			
			// 0
			vector.addElement("000000000000000010001000000000000000,000000000000000000001000100000000000");
			// Matches when the vector has just grown to id+1 entries, so elementAt(id) is the
			// entry added just above. For loadLevel(3), id is 2: the checks after entries 0 and 1
			// fail with sizes 1 and 2, and after entry 2 the size is 3, so entry 2 is used.
			if(id + 1 == vector.size())
			{
				// unlockedLevel becomes the loaded level's number, whether it was higher or lower
				// before.
				GameState.unlockedLevel = id + 1;
				s = orDefault(vector.elementAt(id));
			}
			else
			{
				// 1
				vector.addElement("060160006000000000000000000000000000,000100000000000000000060066000000000");
				if(id + 1 == vector.size())
				{
					GameState.unlockedLevel = id + 1;
					s = orDefault(vector.elementAt(id));
				}
				else
				{
					// 2
					vector.addElement("003000000020002300000000000020000000,000000000000002300000200000230000000");
					if(id + 1 == vector.size())
					{
						GameState.unlockedLevel = id + 1;
						s = orDefault(vector.elementAt(id));
					}
					else
					{
						// 3
						vector.addElement("000050006100000000001600100400000000,000050000000000001001600001400000060");
						if(id + 1 == vector.size())
						{
							GameState.unlockedLevel = id + 1;
							s = orDefault(vector.elementAt(id));
						}
						else
						{
							// 4
							vector.addElement("000060054004000011000600000100400000,000600050000004040006110000400001000");
							if(id + 1 == vector.size())
							{
								GameState.unlockedLevel = id + 1;
								s = orDefault(vector.elementAt(id));
							}
							else
							{
								// 5
								vector.addElement("004150000000024400000000000050500000,004100004000020500050450000000000000");
								if(id + 1 == vector.size())
								{
									GameState.unlockedLevel = id + 1;
									s = orDefault(vector.elementAt(id));
								}
								else
								{
									// 6
									vector.addElement("600000000360500010000500006000000500,600000605300005610000050000000000000");
									if(id + 1 == vector.size())
									{
										GameState.unlockedLevel = id + 1;
										s = orDefault(vector.elementAt(id));
									}
									else
									{
										// 7
										vector.addElement("060000060040061000016000000005550001,000600060040005661005050010000000100");
										if(id + 1 == vector.size())
										{
											GameState.unlockedLevel = id + 1;
											s = orDefault(vector.elementAt(id));
										}
										else
										{
											// 8
											vector.addElement("040004600600020606000004005500000500,000000040054020006600654000056000000");
											if(id + 1 == vector.size())
											{
												GameState.unlockedLevel = id + 1;
												s = orDefault(vector.elementAt(id));
											}
											else
											{
												// 9
												vector.addElement("003001000004002200602264000004000603,030021600602000000000424000206000430");
												if(id + 1 == vector.size())
												{
													GameState.unlockedLevel = id + 1;
													s = orDefault(vector.elementAt(id));
												}
												else
												{
													// 10
													vector.addElement("600003500321501400300066600001001030,000000053623051410131660000060003000");
													if(id + 1 == vector.size())
													{
														GameState.unlockedLevel = id + 1;
														s = orDefault(vector.elementAt(id));
													}
													else
													{
														// 11
														vector.addElement("025040004600003006500010250040300033,002040004350030600050316023004005000");
														if(id + 1 == vector.size())
														{
															GameState.unlockedLevel = id + 1;
															s = orDefault(vector.elementAt(id));
														}
														else
														{
															// 12
															vector.addElement("060001003400011030102012000465060006,061000100310006413610000020625000400");
															if(id + 1 == vector.size())
															{
																GameState.unlockedLevel = id + 1;
																s = orDefault(vector.elementAt(id));
															}
															else
															{
																// 13
																vector.addElement("500401010430030435302002030010005020,003003053000000245004410103500003122");
																if(id + 1 == vector.size())
																{
																	GameState.unlockedLevel = id + 1;
																	s = orDefault(vector.elementAt(id));
																}
																else
																{
																	// 14
																	vector.addElement("100203002006020060205601004010400101,000023016020026101025640004000000110");
																	if(id + 1 == vector.size())
																	{
																		GameState.unlockedLevel = id + 1;
																		s = orDefault(vector.elementAt(id));
																	}
																	else
																	{
																		// 15
																		vector.addElement("500065400031013260022340130004560005,000000530260452051001340310346256000");
																		if(id + 1 == vector.size())
																		{
																			GameState.unlockedLevel = id + 1;
																			s = orDefault(vector.elementAt(id));
																		}
																		else
																		{
																			// 16
																			vector.addElement("050036021604140004000200420001033305,504004000620160003031431004320000052");
																			if(id + 1 == vector.size())
																			{
																				GameState.unlockedLevel = id + 1;
																				s = orDefault(vector.elementAt(id));
																			}
																			else
																			{
																				// 17
																				vector.addElement("000205005402366600510604012600010040,040000002005362105000466001046060521");
																				if(id + 1 == vector.size())
																				{
																					GameState.unlockedLevel = id + 1;
																					s = orDefault(vector.elementAt(id));
																				}
																				else
																				{
																					// 18
																					vector.addElement("022401063003050030100022060060014005,000040051012000106063000062335020420");
																					if(id + 1 == vector.size())
																					{
																						GameState.unlockedLevel = id + 1;
																						s = orDefault(vector.elementAt(id));
																					}
																					else
																					{
																						// 19
																						vector.addElement("406002020012053004600400300406511433,000010040020412254000336063314060504");
																						if(id + 1 == vector.size())
																						{
																							GameState.unlockedLevel = id + 1;
																							s = orDefault(vector.elementAt(id));
																						}
																						else
																						{
																							// 20
																							vector.addElement("063150010540160020446230020460035000,400054063265020010060060421310350004");
																							if(id + 1 == vector.size())
																							{
																								GameState.unlockedLevel = id + 1;
																								s = orDefault(vector.elementAt(id));
																							}
																							else
																							{
																								// 21
																								vector.addElement("020504402200430563604113502105104104,432203042013201504015010050156460440");
																								if(id + 1 == vector.size())
																								{
																									GameState.unlockedLevel = id + 1;
																									s = orDefault(vector.elementAt(id));
																								}
																								else
																								{
																									s = defaultLevel;
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// parts[0] holds the piece digits and parts[1] the ring digits; each needs at least 36
		// characters or charAt throws.
		String[] parts = PageUtils.split(s, ",");
		// Clears the rings, the pieces and the selection, so nothing of the last board is kept.
		GameState.rings.clearAll();
		
		// Cell indices 0 to 35 are passed unchanged to setSlot on both boards.
		for(int cellIndex = 0; cellIndex < 36; cellIndex++)
		{
			// Each digit is reduced by one: '0' gives -1, meaning empty, and '1' to '6' give 0 to
			// 5. In level 1 the piece string has '1' at indices 16 and 20, so those cells get
			// value 0. Its ring string has '1' at 20 and 24, so ringCount ends at 2. A non-digit
			// character makes parseInt throw NumberFormatException.
			int pieceValue = Integer.parseInt(String.valueOf(parts[0].charAt(cellIndex))) - 1;
			int ringValue = Integer.parseInt(String.valueOf(parts[1].charAt(cellIndex))) - 1;
			
			// Only non-empty cells are written, and empty ones keep the state the clear left them
			// in.
			if(pieceValue != -1)
			{
				GameState.pieces.setSlot(cellIndex, pieceValue);
			}
			if(ringValue != -1)
			{
				GameState.rings.setSlot(cellIndex, ringValue);
				ringCount++;
			}
		}
		
		StringBuffer buffer = new StringBuffer();
		// The underscores draw with FontTable's one-pixel-wide "_" glyph, a narrower gap than the
		// three-pixel space. The number is the 1-based level passed through
		// PageUtils.padTwoDigits.
		GameState.levelLabel = buffer.append(" _Level:__").append(PageUtils.padTwoDigits(id + 1)).append(".").toString();
		// inPlay = true is the state MoveHandler requires before it accepts moves.
		GameState.inPlay = true;
		// Marks the loaded level as not completed in the main menu's save data.
		GameState.mainMenu.saveData.complete = false;
		GameState.selectedLevel = id + 1;
	}
	
	/**
	 * Casts a Vector element to String, or returns the level-1 board when the element is null.
	 */
	private static String orDefault(Object obj)
	{
		String s = "000000000000000010001000000000000000,000000000000000000001000100000000000";
		if(obj != null)
		{
			s = (String) obj;
		}
		return s;
	}
}
