page.pools[index].addWater();
			while (true) {
				synchronized (page.cpu) {
					if (page.show) {
						page.show = false;
						page.lines[index].on();
						break;
					}
				}
			}
