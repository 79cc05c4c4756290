blank
-
active: false
-
lowMin: 1000
lowMax: 1000
-
minParticleCount: 1
maxParticleCount: 1
-
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
-
lowMin: 1000
lowMax: 1000
highMin: 1000
highMax: 1000
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
-
active: false
-
active: false
-
active: false
-
shape: point
-
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
-
lowMin: 0
lowMax: 0
highMin: 0
highMax: 0
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
- Scale -
lowMin: 10
lowMax: 10
highMin: 10
highMax: 10
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
-
active: false
-
active: false
-
active: false
-
active: false
-
active: false
-
colorsCount: 3
colors0: 0.25
colors1: 1.00
colors2: 0.33
timelineCount: 1
timeline0: 0
-
lowMin: 0.6
lowMax: 0.6
highMin: 0.6
highMax: 0.6
relative: false
scalingCount: 1
scaling0: 1
timelineCount: 1
timeline0: 0
-
attached: false
continuous: false
aligned: false
additive: false
behind: false
-
particle.png
