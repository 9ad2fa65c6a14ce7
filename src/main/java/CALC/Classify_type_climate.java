/*
 * Builds a climate code string from twelve-style arrays of monthly mean temperature and
 * precipitation. Callers load the arrays with Temp_med and Prec, call Run, then read getClassify.
 * Run derives the rain regime RL, the group GF and the humidity limits RH and RS, and R1 adds the
 * annual sums and extremes to the shared fields. R1 then dispatches through a chain of private R
 * methods, each of which sets or appends letters and calls the next. Most chains end in R5, which
 * adds an oscillation letter, then R7. Every aggregate is recomputed from the arrays on each call.
 */
package CALC;

public class Classify_type_climate {

	/**
	 * Both arrays must be loaded before Run; otherwise PL_M fails on the null prec.
	 */
	private double[] temp_med, prec;
	/**
	 * RL and GF are written by Run. The doubles below are written by Run (PS) and R1 (PA, TA, TC,
	 * TF), then read by the later R methods.
	 */
	private int RL, GF;
	private double RS, RH, PA, TA, TC, TF, PS;

	/**
	 * Branches that use "+=" append to the result built during the current Run, because Run
	 * resets classify before classifying.
	 */
	private String classify = "";
	private Calc_Mx_Mn_P cc = new Calc_Mx_Mn_P();

	// cargar temperaturas medias
	public void Temp_med(double[] temp) {
		this.temp_med = temp;
	}

	// cargar precipitaciones
	public void Prec(double[] prec) {
		this.prec = prec;
	}

	// Precipitacion anual (PA)
	private double PA() {
		return cc.sum(prec);
	}

	// Temperatura media anual (TA)
	private double TA() {
		return cc.prom(temp_med);
	}

	// Precipitacion de la estacion mas lluviosa (PL)
	private double PL() {
		return cc.max(prec);
	}

	// Mes de la estacion mas lluviosa (PL_M)
	private int PL_M() {
		// Returns the 1-based position of the last entry equal to the maximum, so ties go to the
		// later month; for {10, 30, 30} it is 3, and an empty array gives -1.
		int mes = -1;
		for (int i = 0; i < prec.length; i++) {
			if (prec[i] == cc.max(prec)) {
				mes = i + 1;
			}
		}
		return mes;
	}

	// Precipitacion de la estacion mas seca (PS)
	private double PS() {
		return cc.min(prec);
	}

	// Indice de Precipitacion o Thornthwait (PT)
	private double PT() {
		// Double division, so a zero mean temperature gives infinity or NaN instead of throwing;
		// for PA 600 and TA 20 the index is 30.
		return PA() / TA();
	}

	// PI: porcentaje de la precipitacion anual que cae en los tres primeros
	// valores del arreglo
	private double PI() {
		// Needs at least three entries; for 10 + 20 + 30 out of PA 600 the result is 10.
		double porc = 0;
		for (int i = 0; i < 3; i++) {
			porc += prec[i];
		}
		porc = (porc * 100) / PA();
		return porc;
	}

	// Temperatura del mes mas calido (TC)
	private double TC() {
		return cc.max(temp_med);
	}

	// Mes mas caluroso (TC_M)
	private int TC_M() {
		// Same last-maximum rule as PL_M, applied to temperatures.
		int mes = -1;
		for (int i = 0; i < temp_med.length; i++) {
			if (temp_med[i] == cc.max(temp_med)) {
				mes = i + 1;
			}
		}
		return mes;
	}

	// Temperatura del mes mas frio (TF)
	private double TF() {
		return cc.min(temp_med);
	}

	// Meses Desarrollados (MD) de un arreglo de temperaturas medias
	// particionado
	private int MD() {
		// Count is the number of the first four months above 10. For {12, 5, 11, 3} it is 2.
		// The array needs at least four entries.
		int count = 0;
		for (int i = 0; i < 4; i++) {
			if (temp_med[i] > 10) {
				count++;
			}
		}
		return count;
	}

	// Oscilacion Anual de la temperatura
	private double OS() {
		return TC() - TF();
	}

	public void Run() {

		classify = "";
		// This local shadows the field and is copied into it after the switch.
		int RL = 0;
		int PL_M = PL_M();
		double PS = PS();
		double PL = PL();
		// Stored before R1 runs, because R4_, R8 and R9 read the field.
		this.PS = PS;

		// 1.Obtener RL
		if (PL_M >= 5 && PL_M <= 10) {
			if (PL >= 10 * PS)
				RL = 1;
			else
				RL = 2;
		} else {
			// With PS zero and PL positive the ratio is infinity, giving 3; with both zero it is
			// NaN, giving 2.
			if (((PL / PS) > 3))
				RL = 3;
			else
				RL = 2;
		}

		double RH = 0;
		double RS = 0;
		int GF = 0;
		double PI = PI();
		double TA = TA();
		// 2.Obtener RH GF, con el tipo de lluvia
		switch (RL) {
		case 1:
			if (PI <= 5) {
				RH = 2 * TA + 28;
				RS = RH / 2;
				GF = 1;
			} else {
				if (PI <= 10.2) {
					RH = 2 * TA + 28;
					RS = RH / 2;
					GF = 2;
				} else {
					RH = 2 * TA + 21;
					RS = RH / 2;
					GF = 3;
				}
			}
			break;

		case 2:
			if (PI < 18) {
				RH = 2 * TA + 14;
				RS = RH / 2;
				GF = 4;
			} else {
				RH = 2 * TA + 14;
				RS = RH / 2;
				GF = 5;
			}
			break;

		case 3:
			if (PI < 36) {
				RH = 2 * TA;
				RS = RH / 2;
				GF = 6;
			} else {
				RH = 2 * TA;
				RS = RH / 2;
				GF = 7;
			}
			break;

		default:
			break;
		}

		this.RL = RL;
		this.RH = RH;
		this.RS = RS;
		this.GF = GF;

		R1();
	}

	// Clasificacion del sistema
	private void R1() {

		double PA = PA();
		double TA = TA();
		double TC = TC();
		double TF = TF();
		this.PA = PA;
		this.TA = TA;
		this.TC = TC;
		this.TF = TF;

		int H = 0;
		// For PA 800 the limit is 80, and RH 68 < 80 sets H to 1, which leads to R4.
		if (RH < (PA / 10)) {
			H = 1;
		} else {
			H = 0;
		}

		// A mean temperature from -2 to 5 goes to R2 before any dryness test.
		if (TA >= -2 && TA <= 5) {
			R2();
		} else {
			if (TC < 0) {
				classify = "E(F)";
				R10();
			} else {
				if (H == 0) {
					// For RS 34 and PA 300, 30 < 34 gives the BW path. Otherwise the dry branch
					// R1_E is taken.
					if ((PA / 10) < RS) {
						classify = "BW";
						R1_();
					} else {
						R1_E();
					}
				} else {
					R4();
				}
			}
		}
	}

	private void R1_() {

		// Appends a temperature letter chosen from TA and TF, then adds the GF letters through R6.
		if (TA > 22) {
			if (TF > 18) {
				classify += "(h')";
				R6();
			} else {
				classify += "(h')h";
				R6();
			}
		} else {
			if (TA >= 18) {
				if (TF > 18) {
					classify += "h'(h)";
					R6();
				} else {
					classify += "h";
					R6();
				}
			} else {
				if (TA >= 12) {
					if ((TF > -3) && (TF <= 18)) {
						if (TC >= 18) {
							classify += "k";
							R6();
						} else {
							classify += "k'";
							R6();
						}
					} else {
						// Here TF is at most -3 or above 18, and R3 replaces classify with a D
						// code.
						R3();
					}
				} else {
					// From 5 to 12, k'' is added only under its test, and below 5 no temperature
					// letter is added.
					if (TA >= 5) {
						if ((TF > -3) && (TF <= 18) && TC < 18) {
							classify += "k''";
						}
						R6();
					} else {
						R6();
					}
				}
			}
		}

	}

	private void R1_E() {

		// Obtencion del Indice de Precipitacion o Thornthwait (PT)
		double PT = PT();

		if (classify.contains("BW")) {
			R6();
		} else {
			// Picks the subscript from the Thornthwait index: 22.9 and below gives 0.
			if (PT > 22.9) {
				classify += "BS<sub>1</sub>";
				R1_();
			} else {
				classify += "BS<sub>0</sub>";
				R1_();
			}
		}

	}

	private void R2() {

		// E(T)C needs TF above 0 and TC from 0 to 6.5; every other case is ET.
		if ((TF > 0) && (TC >= 0) && (TC <= 6.5)) {
			classify = "E(T)C";
			R10();
		} else {
			classify = "ET";
			R10();
		}

	}

	private void R3() {

		double MD = MD();

		// Checked in order: Dd below -38 first, then Da above 22, then Db or Dc from MD.
		if (TF < -38) {
			classify = "Dd";
		} else {
			if (TC > 22) {
				classify = "Da";
			} else {
				if (MD < 4) {
					classify = "Db";
				} else {
					classify = "Dc";
				}
			}
		}

		// Suffix is w only for rain regime 1, else f.
		if (RL == 1) {
			classify += "w";
			R5();
		} else {
			classify += "f";
			R5();
		}

	}

	private void R4() {

		// Assigns the base code, replacing any earlier text. When TC is 6.5 or below it goes to
		// R2, and when TF is -3 or below it goes to R3.
		if (TF > 18) {
			if (TA > 22) {
				classify = "A";
				R4_();
			} else {
				classify = "A(C)";
				R4_();
			}
		} else {
			if (TF > -3) {
				if (TC > 6.5) {
					if (TA > 18) {
						if (TC > 22) {
							classify = "(A)Ca";
							R4_();
						} else {
							classify = "(A)Cb";
							R4_();
						}
					} else {
						if (TA > 12) {
							if (TC > 22) {
								classify = "Ca";
								R4_();
							} else {
								classify = "Cb";
								R4_();
							}
						} else {
							if (TA >= 5) {
								if (MD() < 4) {
									classify = "C(b')";
									R4_();
								} else {
									classify = "Cc";
									R4_();
								}
							} else {
								classify = "EF";
								R4_();
							}
						}
					}
				} else {
					R2();
				}
			} else {
				R3();
			}
		}

	}

	private void R4_() {

		// The A codes take the R8 humidity letters, and the others depend on PS.
		if (classify.equals("A") || classify.equals("A(C)")) {
			R8();
		} else {
			// Above 40, the PI bands 5 and 10.2 choose the letter.
			if (PS > 40) {
				double PI = PI();
				if (PI < 5) {
					classify += "(m)(w)";
					R5();
				} else {
					if (PI >= 5 && PI <= 10.2) {
						classify += "(m)";
						R5();
					} else {
						if (PI > 10.2) {
							classify += "(m)(f)";
							R5();
						} else {
							if (PI < 18) {
								classify += "(fm)";
								R5();
							} else {
								if (PI >= 18) {
									classify += "(f)";
									R5();
								}
							}
						}
					}
				}
			} else {
				R9();
			}
		}

	}

	private void R5() {

		double OS = OS();
		// Bands on TC - TF: at most 5, 7 and 14. For TC 28 and TF 20 the range 8 gives (e).
		if (OS <= 5) {
			classify += "(i)";
		} else {
			if (OS <= 7) {
				classify += "(i')";
			} else {
				if (OS <= 14) {
					classify += "(e)";
				} else {
					classify += "(e')";
				}
			}
		}

		R7();
	}

	private void R6() {

		// GF 1 to 7 maps to one letter group, and any other value adds nothing.
		switch (GF) {
		case 1:
			classify += "w(w)";
			break;
		case 2:
			classify += "w";
			break;
		case 3:
			classify += "w(x')";
			break;
		case 4:
			classify += "x'(w)";
			break;
		case 5:
			classify += "x'";
			break;
		case 6:
			classify += "s(x')";
			break;
		case 7:
			classify += "s";
			break;
		default:
			break;
		}

		R5();
	}

	private void R7() {

		int TC_M = TC_M();
		// Adds g when the hottest month comes before position 6, for example month 5; an empty
		// array gives -1, which also adds g.
		if (TC_M < 6) {
			classify += "g";
		}

	}

	private void R8() {

		// Obtencion del Indice de Precipitacion o Thornthwait (PT)
		double PI = PI();
		double PT = PT();

		// Above 60 the code takes an f letter, refined by PI.
		if (PS > 60) {
			if (PI < 18) {
				classify += "f(m)";
			} else {
				classify += "f";
			}
		} else {
			// For PA 1500 the limit is 60 - 20 = 40, so PS 45 gives an m letter.
			if (PS > (60 - ((PA - 1000) / 25))) {
				if (PI < 5) {
					classify += "m(w)";
				} else {
					if (PI < 10.2) {
						classify += "m";
					} else {
						classify += "m(f)";
					}
				}
			} else {
				// Otherwise the Thornthwait bands above 55.3 and above 43.2 choose subscript 2, 1
				// or 0, each combined with the GF group.
				if (PT > 55.3) {
					switch (GF) {
					case 1:
						classify += "w<sub>2</sub>(w)";
						break;
					case 2:
						classify += "w<sub>2</sub>";
						break;
					case 3:
						classify += "w<sub>2</sub>(x')";
						break;
					case 4:
						classify += "x'(w<sub>2</sub>)";
						break;
					case 5:
						classify += "x'";
						break;
					case 6:
						classify += "s(x')";
						break;
					case 7:
						classify += "s";
						break;
					default:
						break;
					}
				} else {
					if (PT > 43.2) {
						switch (GF) {
						case 1:
							classify += "w<sub>1</sub>(w)";
							break;
						case 2:
							classify += "w<sub>1</sub>";
							break;
						case 3:
							classify += "w<sub>1</sub>(x')";
							break;
						case 4:
							classify += "x'(w<sub>1</sub>)";
							break;
						case 5:
							classify += "x'";
							break;
						case 6:
							classify += "s(x')";
							break;
						case 7:
							classify += "s";
							break;
						default:
							break;
						}
					} else {
						switch (GF) {
						case 1:
							classify += "w<sub>0</sub>(w)";
							break;
						case 2:
							classify += "w<sub>0</sub>";
							break;
						case 3:
							classify += "w<sub>0</sub>(x')";
							break;
						case 4:
							classify += "x'(w<sub>0</sub>)";
							break;
						case 5:
							classify += "x'";
							break;
						case 6:
							classify += "s(x')";
							break;
						case 7:
							classify += "s";
							break;
						default:
							break;
						}

					}
				}
			}

		}

		R5();

	}

	private void R9() {

		// Obtencion del porcentaje de precipitacion (PI)
		double PI = PI();

		// For PA 1120 the limit is 20, so PS 25 takes the m letters. PS at or below the limit goes
		// to R10.
		if (PS > (-1 * ((PA - 1740) / 31))) {
			if (PI < 5) {
				classify += "(m)(w)";
				R5();
			} else {
				if (PI >= 5 && PI <= 10.2) {
					classify += "(m)";
					R5();
				} else {
					if (PI > 10.2) {
						classify += "(m)(f)";
						R5();
					} else {
						if (PI < 18) {
							classify += "(mf)";
							R5();
						} else {
							classify += "(f)";
							R5();
						}
					}
				}
			}
		} else {
			R10();
		}

	}

	private void R10() {

		double PT = PT();

		// Same structure as R8's last bands, but with a limit of 55 and the codes in parentheses.
		if (PT > 55) {
			switch (GF) {
			case 1:
				classify += "(w<sub>2</sub>)(w)";
				break;
			case 2:
				classify += "(w<sub>2</sub>)";
				break;
			case 3:
				classify += "(w<sub>2</sub>)(x')";
				break;
			case 4:
				classify += "(x)(w<sub>2</sub>)";
				break;
			case 5:
				classify += "x'";
				break;
			case 6:
				classify += "s(x')";
				break;
			case 7:
				classify += "s";
				break;
			default:
				break;
			}
		} else {
			if (PT > 43.2) {
				switch (GF) {
				case 1:
					classify += "(w<sub>1</sub>)(w)";
					break;
				case 2:
					classify += "(w<sub>1</sub>)";
					break;
				case 3:
					classify += "(w<sub>1</sub>)(x')";
					break;
				case 4:
					classify += "(X)(w<sub>1</sub>)";
					break;
				case 5:
					classify += "x'";
					break;
				case 6:
					classify += "s(x')";
					break;
				case 7:
					classify += "s";
					break;
				default:
					break;
				}
			} else {
				switch (GF) {
				case 1:
					classify += "(w<sub>0</sub>)(w)";
					break;
				case 2:
					classify += "(w<sub>0</sub>)";
					break;
				case 3:
					classify += "(w<sub>0</sub>)(x')";
					break;
				case 4:
					classify += "(x)(w<sub>0</sub>)";
					break;
				case 5:
					classify += "x'";
					break;
				case 6:
					classify += "s(x')";
					break;
				case 7:
					classify += "s";
					break;
				default:
					break;
				}
			}
		}

		R5();

	}

	/**
	 * Holds the text from the most recent Run, and the empty string before any Run.
	 */
	public String getClassify() {
		return classify;
	}


}
